/*
 * Provider that resolves a DefaultStore from the component's Koin container, with no qualifier or
 * parameters, on each call.
 */
package com.garreno.app.ui

import store.DefaultStore
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent

class MainActivitySpecialInject3(val component: KoinComponent) :
    Lambda<DefaultStore>(0), () -> DefaultStore {
    override operator fun invoke(): DefaultStore = component.getKoin().get(null, null)
}
