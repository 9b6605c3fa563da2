package com.garreno.app.repository

// Signed-in users get the authenticated variant of the endpoint.
suspend fun ProductsRepository.getHomeResponse() = if (sessionStore.isLoggedIn()) api.getHomeAuth() else api.getHome()
