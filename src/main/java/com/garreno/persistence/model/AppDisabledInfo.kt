/*
 * Whether the app is disabled, with a message; not disabled by default.
 */
package com.garreno.persistence.model

data class AppDisabledInfo(
    var isDisabled: Boolean = false,
    var disabledMsg: String? = null,
)
