package com.garreno.app.ui.main.community.live

import kotlin.jvm.functions.Function1 as ModuleBlock
import app.state.Resource

internal object LiveFragmentSetObservers3 : ModuleBlock<Any?, Unit> {
    override fun invoke(response: Any?) {
        // Only the type is checked; the result is ignored
        (response as Resource<*>)
    }
}
