/*
 * Fetches purchases straight from the API, with no arguments or extra processing.
 */
package com.garreno.app.repository

suspend fun ProductsRepository.getMyPurchasesRequest() = api.getMyPurchases()
