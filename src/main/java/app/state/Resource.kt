/*
 * Wraps a load result as status plus optional data, error and extras. Consumers read it once
 * through the consume methods, which share a single consumed flag.
 */
package app.state

import com.garreno.persistence.model.ErrorResponse

open class Resource<out T>
(status: Status, data: T?, error: ErrorResponse?, extras: HashMap<*, *>?) {
    val status = status
    val data = data
    val error = error
    val meta = extras
    /**
     * Shared by consumeData and consumeError: whichever runs first wins, and every later call to
     * either method returns null.
     */
    var consumed = false
    fun consumeData(): T? { //return null if consumed variable is set to true
        if (consumed) {
            return null
        }
        consumed = true

        return data
    }

    fun consumeError() : ErrorResponse?{
        if (!consumed) {
            consumed = true
            // A missing error is replaced by a fresh ErrorResponse, so the first consumer always
            // receives a non-null value.
            return error ?: ErrorResponse()
        }
        return null
    }

    enum class Status { SUCCESS, LOADING, ERROR }

    /**
     * Always SUCCESS with no error. Error below is always ERROR with no data and no extras.
     */
    class Success<out T>(data: T?, extras: HashMap<*, *>? = null) : Resource<T>(Status.SUCCESS, data, null, extras)

    class Error<out T>(error: ErrorResponse?) : Resource<T>(Status.ERROR, null, error, null)

    companion object {
        fun <T> success(data: T?, extras: HashMap<*, *>? = null): Resource<T> = Success(data, extras)

        fun <T> error(error: ErrorResponse? = null): Resource<T> = Error(error)

        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null, null)

        fun <T> createLoadingResource(): Resource<T> = loading()
    }
}

fun <T> loadingResource(): Resource<T> = Resource.loading()
