/*
 * Supplies the Cast framework with its options when it initialises: the receiver app id from
 * resources, and ExpandedControlsActivity as the full-screen controller of a cast video.
 */
package com.garreno.app.utils.cast

import android.content.Context
import com.garreno.app.R
import com.garreno.app.ui.cast.views.ExpandedControlsActivity
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

/** The Cast options that the manifest names: the receiver app and the expanded controls of a cast video. */
class CastOptionsProvider : OptionsProvider {
    /**
     * The receiver id is read from the cast_receiver_application_id string resource, so it can
     * change without touching this code.
     */
    override fun getCastOptions(context: Context): CastOptions =
        CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.cast_receiver_application_id))
            .setCastMediaOptions(
                CastMediaOptions.Builder()
                    .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
                    .build(),
            )
            .build()

    /**
     * Null adds no session types beyond the default Cast session.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
