/*
 * Invoked as a function, it asks the repository to accept terms and returns that result.
 */
package com.garreno.app.ui.terms

import com.garreno.app.repository.UserRepository

internal class ResponseAcceptAction(private val repository: UserRepository)
  : (Boolean) -> Any? {

  override fun invoke(accepted: Boolean): Any? {
    return repository.acceptTerms()
  }
}
