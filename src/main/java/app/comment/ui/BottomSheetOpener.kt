package app.comment.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.BottomSheetDialogRequest

/** Opens the bottom-sheet dialog from the post detail screen with the given request (argument "request"). */
data class BottomSheetOpener(val request: BottomSheetDialogRequest) : NavDirections {
    override val actionId: Int
        get() = R.id.action_postDetailFragmentV2_to_bottomSheetDialogFragment

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("request", request) }
}
