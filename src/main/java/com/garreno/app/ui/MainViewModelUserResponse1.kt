/*
 * Ignores the incoming user id, including null, and returns the result of the store's getUser.
 */
package com.garreno.app.ui

import kotlin.jvm.internal.Lambda

internal class MainViewModelUserResponse1(private val viewModel: HomeViewModel) : Lambda<Any?>(1),
    (Int?) -> Any? {
    override fun invoke(userId: Int?): Any? =
        viewModel.store.getUser()
}
