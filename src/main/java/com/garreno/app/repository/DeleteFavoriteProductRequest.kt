/*
 * Removes a product from favorites through the API, sending an empty Any body.
 */
package com.garreno.app.repository

suspend fun ProductsRepository.deleteFavoriteProductRequest(productId: String) =
    api.removeFavoriteProduct(productId, Any())
