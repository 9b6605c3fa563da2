package com.garreno.app.ui.main.community.live

import app.state.Resource

internal object LiveFragmentSetObservers1 : Function1<Any?, Unit> {
    override fun invoke(resource: Any?) {
        // Only the type is checked; the result is ignored
        (resource as Resource<*>)
    }
}
