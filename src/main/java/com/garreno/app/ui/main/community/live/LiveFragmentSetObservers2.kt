package com.garreno.app.ui.main.community.live

import app.state.Resource

internal object LiveFragmentSetObservers2 : Function1<Any?, Unit> {
    override fun invoke(response: Any?) {
        // Only the type is checked; the result is ignored
        (response as Resource<*>)
    }
}
