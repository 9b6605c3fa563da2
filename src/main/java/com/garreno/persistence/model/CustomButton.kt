package com.garreno.persistence.model

data class CustomButton(
    var action: Action? = null,
)
