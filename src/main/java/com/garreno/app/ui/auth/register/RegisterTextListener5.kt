package com.garreno.app.ui.auth.register

import functions.ModuleBlock

internal object RegisterTextListener5 : ModuleBlock<String, Unit> {
    override fun invoke(userInput: String) {
        // No action on text change.
    }
}
