/*
 * Opens My subscriptions from the profile, checks the list, then opens two of the items in their
 * detail screens. The backend returns only the seed subscriptions whose user_id is the signed-in
 * user's.
 */
package com.garreno.app.profile

import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import org.junit.Assert.assertFalse
import org.junit.Test

/** My subscriptions: the user's own subscriptions listed, each opened in its detail. */
class SubscriptionsTest : CatalogTest() {

    @Test
    fun subscriptionsAreListedAndOneOpensInItsDetail() {
        start()
        tap(R.id.profileFragment)
        tap("My subscriptions")
        assertShows("Photography Club", "Status: Active", "Presets Library", "Status: Canceled")

        tap("Presets Library")
        assertShows("Presets Library", "Status: Canceled", "Price: $29.00 / year", "Since 2025-03-02")
        // A canceled subscription shows no renewal date.
        assertFalse(screen(), texts().any { it.startsWith("Renews on") })
        back()
        tap("Photography Club")
        assertShows("Photography Club", "Price: $9.90 / month", "Renews on 2027-01-10")
    }

}
