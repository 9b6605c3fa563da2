package communitytags

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.ui.main.community.BaseCommunityFragment

/** The story tag at the head of the community tags: asks for the camera permissions, then the stories camera opens. */
class CommunityTagViewHolder(val listener: Any?, view: View) : RecyclerView.ViewHolder(view) {

    init {
        view.setOnClickListener { openCamera() }
    }

    // Moved from app/ui/handlers/ClickListener.kt, kind 1
    private fun openCamera() {
        val holder = this
        val listener = holder.listener
        if (listener != null) {
            holder.bindingAdapterPosition
            val fragment = listener as BaseCommunityFragment
            fragment.mainFragment?.let {
                it.mainViewModel.selectedTagId = fragment.selectedTag?.id
                it.activityResultLauncher.launch(it.permissions)
            }
        }
    }
}
