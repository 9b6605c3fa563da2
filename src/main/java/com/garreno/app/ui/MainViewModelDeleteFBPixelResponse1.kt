/*
 * Maps any trigger value, including null, to the result of the store's deleteFBPixel. The value
 * itself is ignored.
 */
package com.garreno.app.ui

import kotlin.jvm.internal.Lambda

internal class MainViewModelDeleteFBPixelResponse1(private val viewModel: HomeViewModel) : Lambda<Any?>(1),
    (Boolean?) -> Any? {
    override fun invoke(trigger: Boolean?): Any? =
        viewModel.store.deleteFBPixel()
}
