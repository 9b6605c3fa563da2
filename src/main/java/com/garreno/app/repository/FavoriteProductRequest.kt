/*
 * Marks a product as a favorite through the API, sending an empty Any body.
 */
package com.garreno.app.repository

suspend fun ProductsRepository.favoriteProductRequest(productId: String) =
    api.favoriteProduct(productId, Any())
