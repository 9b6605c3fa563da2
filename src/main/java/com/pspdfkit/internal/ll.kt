/*
 * Implements a() by returning a new random version 4 UUID string on each call.
 */
package com.pspdfkit.internal

import java.util.UUID

internal class ll : cr {
    override fun a(): String = UUID.randomUUID().toString()
}
