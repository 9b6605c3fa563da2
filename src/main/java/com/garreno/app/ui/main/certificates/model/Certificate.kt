/*
 * Holds one certificate row's data, with every field optional and mutable.
 */
package com.garreno.app.ui.main.certificates.model

data class Certificate(
    var uuid: String? = null,
    var title: String? = null,
    var image: String? = null,
    var date: String? = null,
    var url: String? = null,
)
