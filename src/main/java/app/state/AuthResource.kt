package app.state

import com.garreno.app.api.AuthResource.AuthStatus

/**
 * A generic response type object.
 *
 */
class AuthResource(val status: AuthStatus, val data: Any?)
