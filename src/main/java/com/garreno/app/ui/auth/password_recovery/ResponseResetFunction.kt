/*
 * Wraps UserRepository.resetPassword as a function value; a null request throws
 * NullPointerException at the !! before the repository is called.
 */
package com.garreno.app.ui.auth.password_recovery

import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.RecoveryPasswordRequest

class ResponseResetFunction(private val repository: UserRepository) :
    (RecoveryPasswordRequest?) -> Any? {

    override fun invoke(requestRecovery: RecoveryPasswordRequest?): Any? =
        repository.resetPassword(requestRecovery!!)
}
