package app.state

/**
 * A generic response type object.
 *
 */
class AuthResource<out T>(val status: AuthStatus, val data: T?) {

    enum class AuthStatus { AUTHENTICATED, NOT_AUTHENTICATED }
}
