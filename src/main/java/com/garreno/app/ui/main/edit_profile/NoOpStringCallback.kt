/*
 * A single shared string callback that ignores every value it receives.
 */
package com.garreno.app.ui.main.edit_profile

private object NoOpStringCallback : (String) -> Unit {
    override fun invoke(value: String) {}
}
