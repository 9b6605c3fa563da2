/*
 * Provider that resolves AppPreferences from the component's Koin container, with no qualifier or
 * parameters, on each call.
 */
package com.garreno.app.ui

import app.glide.AppPreferences
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent

class MainActivitySpecialInject2(val component: KoinComponent) :
    Lambda<AppPreferences>(0), () -> AppPreferences {
    override operator fun invoke(): AppPreferences = component.getKoin().get(null, null)
}
