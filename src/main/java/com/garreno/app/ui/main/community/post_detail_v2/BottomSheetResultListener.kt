/*
 * Fragment-result listener that reads a BottomSheetDialogOption from the result bundle. If found,
 * it forwards the option's id to the post's embedded video player fragment, provided that fragment
 * is attached under its tag.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.garreno.app.ui.main.exoplayer_video.ExoPlayerVideoFragment
import com.garreno.persistence.model.BottomSheetDialogOption

internal class BottomSheetResultListener(private val fragment: PostDetailFragmentV2) :
    (String, Bundle) -> Unit {
    override fun invoke(
        resultKey: String,
        data: Bundle,
    ) {
        with(fragment) {
            val dialogOption =
                if (data.containsKey("BottomSheetDialogOption")) {
                    // The typed getParcelable overload needs API 33, so older versions use the
                    // untyped call with a safe cast, and a value of another type gives null.
                    if (Build.VERSION.SDK_INT >= 33) {
                        data.getParcelable(
                            "BottomSheetDialogOption",
                            BottomSheetDialogOption::class.java,
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelable<Parcelable>("BottomSheetDialogOption")
                            as? BottomSheetDialogOption
                    }
                } else {
                    null
                }

            // Nothing happens when the key is absent or the player fragment is not found, and an
            // option with a null id is forwarded as -2.
            if (dialogOption != null) {
                (childFragmentManager.findFragmentByTag("video_player_fragment_post") as? ExoPlayerVideoFragment)
                    ?.selectOption(dialogOption.id ?: -2)
            }
        }
    }
}
