/*
 * Accepts a Resource of any type and takes no action on it, whatever its status.
 */
package com.garreno.app.ui

import app.state.Resource
import kotlin.jvm.internal.Lambda

@Suppress("UNUSED_PARAMETER")
internal object FbPixelDeletedObserver : Lambda<Unit>(1), (Resource<*>) -> Unit {
    override fun invoke(response: Resource<*>) {
    }
}
