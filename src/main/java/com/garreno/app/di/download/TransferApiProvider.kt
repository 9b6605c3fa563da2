package com.garreno.app.di.download

import com.garreno.app.api.TransferApi
import org.koin.core.component.KoinComponent

/**
 * Resolves [TransferApi] from the root Koin scope.
 */
class TransferApiProvider(val scope: KoinComponent) : () -> TransferApi {
    /**
     * Looked up on every call, so the binding must exist only when invoked.
     */
    override fun invoke(): TransferApi = scope.getKoin().get()
}
