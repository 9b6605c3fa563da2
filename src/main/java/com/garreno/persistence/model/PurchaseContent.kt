/*
 * Content id, type and price of a purchase, all nullable.
 */
package com.garreno.persistence.model

data class PurchaseContent(
    var content_id: String? = null,
    var content_type: String? = null,
    var price: Double? = null,
)
