/*
 * Checks that a product link handed over as the install referrer opens that product, product 2,
 * when the app first starts.
 */
package com.garreno.app.links

import com.garreno.app.home.CatalogTest
import com.garreno.stubs.host.ShadowInstallReferrerClient
import org.junit.Test

class ReferrerTest : CatalogTest() {

    @Test
    fun anInstallReferrerLinkOpensItsProductOnFirstStart() {
        ShadowInstallReferrerClient.setReferrer("garreno://product/2")
        start()
        assertShows("Portrait masterclass", "0 of 3 lessons")
    }
}
