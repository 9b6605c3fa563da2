/*
 * A navigation action that carries one int, "type". Equality, hash and text all depend on type
 * alone.
 */
package mainnav

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R

/** From the main shell to the sign-in screens; [type] is read back by AuthFragmentArgs. */
class AuthDirections(
    val type: Int
) : NavDirections {

    override val actionId: Int = R.id.action_mainFragment_to_authFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("type", type)
        }

    /**
     * Two instances with the same type are equal, whatever their identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthDirections) return false
        if (type != other.type) return false
        return true
    }

    /**
     * The hash is the type itself, which agrees with equals.
     */
    override fun hashCode(): Int {
        return type
    }

    /**
     * The text names the action, not the class. For example, type 2 gives
     * "ActionMainFragmentToAuthFragment(type=2)".
     */
    override fun toString(): String {
        return "ActionMainFragmentToAuthFragment(" +
            "type=" +
            "$type" +
            ")"
    }
}
