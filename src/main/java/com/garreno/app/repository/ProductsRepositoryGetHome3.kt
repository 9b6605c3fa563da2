/*
 * Prefers cached Home content: when the content cache holds a Home under "home", it replaces the
 * incoming resource; otherwise the input passes through unchanged.
 */
package com.garreno.app.repository

import app.state.Resource.Status
import com.garreno.persistence.model.Home
import app.state.Resource

internal class ProductsRepositoryGetHome3(
    private val repository: ProductsRepository
) : Function1<Resource<Home>, Resource<Home>> {
    override fun invoke(resource: Resource<Home>): Resource<Home> {
        val value = repository.contentCache.read(Home::class.java, "home")
        // A cache hit overrides any incoming status, even an error.
        if (value != null) {
            return Resource(Status.SUCCESS, value, null, null)
        }
        return resource
    }
}
