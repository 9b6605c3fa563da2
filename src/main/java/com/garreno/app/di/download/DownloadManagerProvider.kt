package com.garreno.app.di.download

import session.DownloadManager2
import org.koin.core.component.KoinComponent

/**
 * Resolves [DownloadManager2] from the root Koin scope.
 */
class DownloadManagerProvider(val scope: KoinComponent) : () -> DownloadManager2 {
    /**
     * Looked up on every call, so the binding must exist only when invoked.
     */
    override fun invoke(): DownloadManager2 = scope.getKoin().get()
}
