package com.garreno.app.ui.main.community.live

import android.view.View
import kotlin.jvm.functions.Function1 as ModuleBlock
import app.state.Resource

internal class LiveFragmentSetObservers5(private val fragment: LiveFragment) : ModuleBlock<Any?, Unit> {
    override fun invoke(response: Any?) {
        val status = (response as Resource<*>).status
        when (status.ordinal) {
            1 -> {
                val chatVisibilityBtn = fragment.binding.chatVisibilityBtn
                chatVisibilityBtn.visibility = if (fragment.castState.isActive()) View.VISIBLE else View.GONE
            }
            2 -> fragment.binding.chatVisibilityBtn.visibility = View.GONE
        }
    }
}
