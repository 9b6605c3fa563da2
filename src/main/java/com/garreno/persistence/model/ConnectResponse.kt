/*
 * Response that holds a single nullable Boolean, con.
 */
package com.garreno.persistence.model

data class ConnectResponse(
    var con: Boolean? = null,
)
