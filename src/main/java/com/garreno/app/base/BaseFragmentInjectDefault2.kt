/*
 * A zero-argument function object that resolves AppPreferences from the root scope of the
 * component's Koin registry on each invoke, with no qualifier or parameters.
 */
package com.garreno.app.base

import callback.ClickCallback
import di.DependencyComponent
import kotlin.jvm.internal.Lambda
import app.glide.AppPreferences
import registry.InstanceRegistry

class BaseFragmentInjectDefault2(val component: DependencyComponent) : Lambda<Any?>(0), ClickCallback
 {
    override fun invoke(): Any? =
        (component.getKoin().registry as InstanceRegistry).root.resolve(null, null, AppPreferences::class)
}
