package util

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

// Glide target that hands the loaded drawable on; kind 1: to [onLoaded].
class DrawableTarget(private val kind: Int, private val onLoaded: (Drawable) -> Unit) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        when (kind) {
            1 -> onLoaded(resource)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
