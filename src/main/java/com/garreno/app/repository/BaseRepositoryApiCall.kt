/*
 * Runs a Retrofit call inside a LiveData builder, first emitting a loading Resource and then
 * exactly one success or error Resource, which onSuccess or onError may replace before it is
 * emitted. Both HTTP error responses and thrown exceptions are turned into Resources by
 * errorMapper. Monitoring is started before the call and stopped in finally on every path.
 */
package com.garreno.app.repository

import androidx.lifecycle.LiveDataScope
import app.state.Resource
import monitoring.startMonitoring
import monitoring.stopMonitoring
import retrofit2.Response

internal suspend fun <T> LiveDataScope<Resource<T>>.apiCall(
        apiCall: suspend () -> Response<T>,
        onSuccess: ((Resource<T>) -> Resource<T>)? = null,
        errorMapper: BaseRepository,
        onError: ((Resource<T>) -> Resource<T>)? = null) {

    try {
        startMonitoring()
        emit(Resource.createLoadingResource())
        val serverResponse = apiCall.invoke()
        val statusCode: Int = serverResponse.code()
        if (serverResponse.isSuccessful) {
            // The HTTP code is stored in the Resource's map under "status_code_key"; the body may
            // be null even on success.
            val baseResponse = Resource(Resource.Status.SUCCESS, serverResponse.body(), null, hashMapOf(Pair("status_code_key", statusCode)))
            onSuccess?.let { emit(it.invoke(baseResponse)) } ?: emit(baseResponse)
        } else {
            val errorBody = serverResponse.errorBody()
            val errorResponse = errorMapper.errorFromBody(errorBody, statusCode)
            onError?.let { emit(it.invoke(errorResponse)) } ?: emit(errorResponse)
        }
    } catch (e: Throwable) {
        val errorResponse = errorMapper.errorFromThrowable(e)
        onError?.let { emit(it.invoke(errorResponse)) } ?: emit(errorResponse)
    } finally {
        stopMonitoring()
    }
}
