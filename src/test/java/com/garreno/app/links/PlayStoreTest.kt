package com.garreno.app.links

import com.garreno.app.home.CatalogTest
import com.garreno.stubs.host.ShadowPlayStore
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** In-app update and review: what the Play Store answers reaches MainActivity's update check and review request. */
class PlayStoreTest : CatalogTest() {

    @Test
    fun aPublishedUpdateStartsTheImmediateUpdateFlowAtStart() {
        ShadowPlayStore.publishUpdate(1000)
        start()
        assertTrue(ShadowPlayStore.updates().isImmediateFlowVisible)
    }

    @Test
    fun theReviewFlowIsShownOnTheMainActivityAtStart() {
        ShadowPlayStore.answerReviews()
        start()
        assertSame(activity, ShadowPlayStore.reviewShownOn())
    }
}
