/*
 * Obtains HomeViewModel through Koin's view model resolution, bound to the activity's
 * ViewModelStore. Repeated calls therefore get the same instance for as long as that store lives.
 */
package com.garreno.app.ui

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
class MainActivitySpecialViewModel1(val component: ComponentActivity) :
    Lambda<HomeViewModel>(0), () -> HomeViewModel {
    /**
     * The null key and qualifier select the default HomeViewModel entry.
     */
    override operator fun invoke(): HomeViewModel = resolveViewModel(
        HomeViewModel::class,
        viewModelStore = component.viewModelStore,
        key = null,
        extras = component.defaultViewModelCreationExtras,
        qualifier = null,
        scope = component.getKoinScope(),
        parameters = null
    )
}
