package com.garreno.app.repository

// Signed-in users get the authenticated variant of the endpoint.
suspend fun ProductsRepository.getProductDetailSuspendResponse(productId: String) = if (sessionStore.isLoggedIn()) api.getDetailsAuthSuspend(productId) else api.getDetailsSuspend(productId)
