package com.garreno.app.ui.main.community.live

import kotlin.jvm.functions.Function1 as ModuleBlock
import app.state.Resource

internal object LiveFragmentSetObservers1 : ModuleBlock<Any?, Unit> {
    override fun invoke(resource: Any?) {
        // Only the type is checked; the result is ignored
        (resource as Resource<*>)
    }
}
