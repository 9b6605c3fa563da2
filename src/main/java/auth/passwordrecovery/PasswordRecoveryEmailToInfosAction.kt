/*
 * Describes one navigation step, from the e-mail screen to the recovery details screen, with the
 * e-mail as its only argument.
 */
package auth.passwordrecovery

import android.os.Bundle
import com.garreno.app.R
import androidx.navigation.NavDirections

class PasswordRecoveryEmailToInfosAction(
  public val email: String
) : NavDirections {
  override public val actionId: Int
    get() = R.id.action_password_recovery_email_to_password_recovery_infos

  override public val arguments: Bundle
    get() {
      // A new Bundle is built on every read, keyed "email", so no two readers share one instance.
      val result = Bundle()
      result.putString("email", this.email)
      return result
    }

  /**
   * Equality and hashCode depend only on email, so two actions with the same address compare
   * equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PasswordRecoveryEmailToInfosAction) return false

    if (email != other.email) return false

    return true
  }

  public override fun hashCode(): Int {
    return email.hashCode()
  }

  public override fun toString(): String {
    return "ActionPasswordRecoveryEmailFragmentToPasswordRecoveryInfosFragment(email=$email)"
  }
}
