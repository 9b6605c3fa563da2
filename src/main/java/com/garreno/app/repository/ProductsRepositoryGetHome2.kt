/*
 * Saves the data of each Home resource passed through it in the content cache under the key
 * "home", then returns the resource unchanged.
 */
package com.garreno.app.repository

import com.garreno.persistence.model.Home
import app.state.Resource

internal class ProductsRepositoryGetHome2(
    private val repository: ProductsRepository
) : Function1<Resource<Home>, Resource<Home>> {
    override fun invoke(resource: Resource<Home>): Resource<Home> {
        repository.contentCache.save(resource.data, "home")
        return resource
    }
}
