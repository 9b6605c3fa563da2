/*
 * A button with a title and an Action, as listed in Configs.
 */
package com.garreno.persistence.model

data class CustomButton(
    var title: String? = null,
    var action: Action? = null,
)
