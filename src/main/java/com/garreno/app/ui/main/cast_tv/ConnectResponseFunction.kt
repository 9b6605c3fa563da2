/*
 * Connects with the given code and the current user's id as text, returning repository.connect's
 * result untyped.
 */
package com.garreno.app.ui.main.cast_tv

import com.garreno.app.repository.UserRepository
import session.CurrentUser

class ConnectResponseFunction(
    private val repository: UserRepository,
    private val connectionRequest: CurrentUser
) : (String) -> Any? {
    override fun invoke(it: String): Any? {
        val code = connectionRequest.getId().toString()
        return repository.connect(it, code)
    }
}
