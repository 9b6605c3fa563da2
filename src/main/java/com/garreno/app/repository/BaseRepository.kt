/*
 * Turns suspend Retrofit calls into LiveData streams of Resource values, and turns error bodies
 * and exceptions into Resource errors. Subclasses pass each endpoint to apiCall. Its liveData
 * block runs on the IO dispatcher once the LiveData is observed. It emits loading first, then
 * either a success or an error. When the call fails, a cached value supplied by the caller takes
 * the place of the error. errorFromBody and errorFromThrowable both build an ErrorResponse from
 * the HTTP status code and, when present, the "msg" field of a JSON error body.
 */
package com.garreno.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.garreno.persistence.model.ErrorResponse
import kotlinx.coroutines.Dispatchers
import okhttp3.ResponseBody
import org.json.JSONObject
import app.state.Resource
import retrofit2.HttpException
import retrofit2.Response

abstract class BaseRepository {

    /**
     * Reading the body consumes it. A null body, or text that is not a JSON object, produces an
     * error with the status code and no message.
     */
    fun errorFromBody(body: ResponseBody?, code: Int): Resource<Nothing> {
        val string = body?.string() ?: ""
        val errorJson = try {
            JSONObject(string)
        } catch (e: Exception) {
            return Resource.error(ErrorResponse(null, code))
        }
        // Only the "msg" field is read; any other fields in the error JSON are ignored.
        return if (errorJson.has("msg")) {
            Resource.error(ErrorResponse(errorJson.getString("msg"), code))
        } else {
            Resource.error(ErrorResponse(null, code))
        }
    }

    // saveResult stores a successful body, cachedResult supplies a stored one when the call fails
    protected fun <T> apiCall(
        call: suspend () -> Response<T>,
        saveResult: ((T) -> Unit)? = null,
        cachedResult: (() -> T?)? = null,
    ): LiveData<Resource<T>> =
        liveData(Dispatchers.IO) {
            // Loading is emitted before the network call starts, so observers can show a pending
            // state.
            emit(Resource.loading())

            try {
                val response = call()
                if (response.isSuccessful) {
                    // saveResult runs only for a non-null body. Success is still emitted when the
                    // body is null, carrying the status code under "status_code_key", for example
                    // a 204 gives success(null) with 204 in that map.
                    response.body()?.let { saveResult?.invoke(it) }
                    emit(Resource.success(response.body(), hashMapOf("status_code_key" to response.code())))
                } else {
                    // On a non-2xx answer, a cached value wins over the server's error. A cached
                    // success carries no status code map.
                    val cached = cachedResult?.invoke()
                    if (cached != null) {
                        emit(Resource.success(cached))
                    } else {
                        emit(errorFromBody(response.errorBody(), response.code()))
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the call, such as network failures, get the same cache
                // fallback before being turned into an error.
                val cached = cachedResult?.invoke()
                if (cached != null) {
                    emit(Resource.success(cached))
                } else {
                    emit(errorFromThrowable(e))
                }
            }
        }

    internal fun <T> errorFromThrowable(e: Throwable): Resource<T> {
        if (e is HttpException) {
            // An HttpException with no response becomes a generic error with no code.
            val code: Int = e.response()?.code() ?: return Resource.error()
            try {
                // Only codes from 400 to 500 inclusive have their body parsed. A 404 with
                // {"msg":"x"} gives error("x", 404), while a 502 gives no message. A null error
                // body fails the cast, and non-JSON text fails the parse; both land in the catch
                // below and keep the code.
                if (code in 400..500) {
                    val errorJson = JSONObject((e.response()?.errorBody() as ResponseBody).string())
                    return if (errorJson.has("msg")) {
                        Resource.error(ErrorResponse(errorJson.getString("msg"), code))
                    } else {
                        Resource.error(ErrorResponse(null, code))
                    }
                } else return Resource.error(ErrorResponse(null, code))
            } catch (ex: Exception) {
                return Resource.error(ErrorResponse(null, code))
            }
        }

        // An IllegalStateException is reported as code 406 with no message.
        if (e is IllegalStateException) {
            return Resource.error(ErrorResponse(null, 406))
        }

        // Any other throwable becomes a generic error with no code or message.
        return Resource.error()
    }
}
