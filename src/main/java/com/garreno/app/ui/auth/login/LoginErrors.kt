package com.garreno.app.ui.auth.login

/** A validation error of the login form is a pair (key, message string resource). */
val Pair<String, Int>.messageResId: Int
    get() = second
