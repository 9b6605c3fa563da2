/*
 * Provider that resolves a DownloadManager2 from the component's Koin container, with no qualifier
 * or parameters, on each call.
 */
package com.garreno.app.ui

import session.DownloadManager2
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent

class MainActivitySpecialInject1(val component: KoinComponent) :
    Lambda<DownloadManager2>(0), () -> DownloadManager2 {
    override operator fun invoke(): DownloadManager2 = component.getKoin().get(null, null)
}
