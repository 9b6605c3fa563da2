package com.garreno.app.ui.auth.register

import kotlin.Function1 as ModuleBlock

internal object RegisterTextListener6 : ModuleBlock<String, Unit> {
    override fun invoke(userInput: String) {
        // No action on text change.
    }
}
