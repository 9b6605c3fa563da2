package com.garreno.app.ui.auth.register


internal object RegisterTextListener6 : Function1<String, Unit> {
    override fun invoke(userInput: String) {
        // No action on text change.
    }
}
