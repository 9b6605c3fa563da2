/*
 * A zero-argument function object that resolves DownloadManager2 from the root scope of the
 * component's Koin registry on each invoke, with no qualifier or parameters.
 */
package com.garreno.app.base

import callback.ClickCallback
import session.DownloadManager2
import di.DependencyComponent
import kotlin.jvm.internal.Lambda
import registry.InstanceRegistry

class BaseFragmentInjectDefault3(val component: DependencyComponent) : Lambda<Any?>(0), ClickCallback
 {
    override fun invoke(): Any? =
        (component.getKoin().registry as InstanceRegistry).root.resolve(null, null, DownloadManager2::class)
}
