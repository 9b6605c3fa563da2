/*
 * Builds the navigation action from the edit-profile screen to the bottom-sheet dialog, storing
 * the request in the argument bundle under the key "request".
 */
package app.editprofile.listeners

import android.os.Bundle
import android.os.Parcelable
import com.garreno.app.R
import com.garreno.persistence.model.BottomSheetDialogRequest
import androidx.navigation.NavDirections
import java.io.Serializable

data class EditProfileToBottomSheetAction(val request: BottomSheetDialogRequest) :
    NavDirections {
    override val actionId = R.id.action_editProfileFragment_to_bottomSheetDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The type checks look at the declared class, not the instance, so every call takes
            // the same branch. Parcelable is tried first, so a type that implements both
            // interfaces is stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(BottomSheetDialogRequest::class.java)) {
                result.putParcelable("request", this.request as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BottomSheetDialogRequest::class.java)) {
                result.putSerializable("request", this.request as Serializable)
            } else {
                // Thrown each time arguments is read, not when the action is built.
                throw UnsupportedOperationException(BottomSheetDialogRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }

    override fun toString(): String =
        "ActionEditProfileFragmentToBottomSheetDialogFragment(request=$request)"
}
