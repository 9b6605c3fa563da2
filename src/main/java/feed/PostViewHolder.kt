/*
 * ViewHolder for a feed row, built on whichever of three optional bindings is given. For post rows
 * it inserts its own FrameLayout with a freshly generated id at the bottom of postContainer.
 * PostClickListener uses that container as the target when it places a video player.
 */
package feed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.community.feed.PostsAdapter
import com.garreno.app.databinding.PostBinding
import app.ui.binding.ProgressLayoutBinding
import views.FallbackLayoutHolder

class PostViewHolder(
    val adapter: PostsAdapter,
    val fragment: FragmentHost? = null,
    val binding: PostBinding? = null,
    val footerBinding: ProgressLayoutBinding? = null,
    val layoutHolder: FallbackLayoutHolder? = null
) : RecyclerView.ViewHolder(
    rootView(binding, footerBinding, layoutHolder)
) {
    /**
     * Created for every holder, though it is only attached when a PostBinding exists.
     */
    val container = FrameLayout(
        itemView.context
    ).apply {
        // Kept out of saved view state, since its id is generated anew for each holder.
        isSaveEnabled = false
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The generated id differs between holders, so a fragment transaction aimed at it reaches
        // this row only.
        id = View.generateViewId()
    }


    init {
        // Index 0 puts the container behind the row's other children. Footer and fallback rows
        // never attach it.
        binding?.postContainer
            ?.addView(container, 0)

    }

}

// Root view of the first binding that was supplied
private fun rootView(binding: PostBinding?, footerBinding: ProgressLayoutBinding?, layoutHolder: FallbackLayoutHolder?): ViewGroup {

    // Priority is the post binding, then the footer, then the fallback. If all three are null, !!
    // throws NullPointerException, and a fallback root that is not a LinearLayout fails the cast.
    return (binding?.root) ?: (footerBinding?.root) ?: (layoutHolder?.root as LinearLayout?)!!
}
