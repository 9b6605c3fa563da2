package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.BottomSheetDialogRequest

/** From the register screen to the bottom sheet of options (auth graph), with its [request]. */
data class ShowBottomDialogAction(val request: BottomSheetDialogRequest) : NavDirections {
    override val actionId: Int = R.id.action_registerFragment_to_bottomSheetDialogFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("request", request)
        }
}
