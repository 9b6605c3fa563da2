package com.garreno.app.ui.auth.register

import functions.ModuleBlock

internal object RegisterTextListener6 : ModuleBlock<String, Unit> {
    override fun invoke(userInput: String) {
        // No action on text change.
    }
}
