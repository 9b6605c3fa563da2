/*
 * Invoked as a function, it saves the given terms url through the repository, and a null url
 * throws.
 */
package com.garreno.app.ui.terms

import com.garreno.app.repository.UserRepository

internal class ResponseTermsAction(private val repository: UserRepository)
  : (String?) -> Any? {

  override fun invoke(url: String?): Any? {
    return repository.saveTerms(url!!)
  }
}
