// Kinds of app.click.ClickDispatcher whose screens are not in the build yet (comment
// input's anonymous flag, notifications, profile, settings). Out of the
// build (tools/excluded.txt); each block moves back into ClickDispatcher's when(kind) when its screen comes in.
import android.webkit.MimeTypeMap
import app.callbacks.DefinitionLambda
import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import app.notifications.NotificationViewHolder
import app.profile.CustomButtonViewHolder
import app.profile.ProfileMenuViewHolder
import com.garreno.app.R
import com.garreno.app.ui.main.profile.ProfileFragment
import com.garreno.app.ui.main.profile.model.ProfileMenuItem
import com.garreno.app.ui.main.settings.SettingsFragment
import com.garreno.app.utils.views.CommentInput
import com.garreno.persistence.model.CustomButton
import com.garreno.persistence.model.Notification
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.transition.MaterialSharedAxis
import java.util.Locale
            6 -> {
                val listener = owner as DefinitionLambda
                val input = extra as CommentInput
                val binding = input.binding!!
                listener.invoke(
                    (binding.d as TextInputEditText).text.toString().trim(),
                    (binding.b as MaterialCheckBox).isChecked
                )
            }
            20 -> {
                val holder = owner as NotificationViewHolder
                val notification = extra as Notification
                holder.fragment?.let {
                    holder.bindingAdapterPosition
                    it.exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply { duration = 600 }
                    it.reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply { duration = 600 }
                    val url = notification.url
                    val uri = Uri.parse(url.toString())

                    if (uri?.host?.contains("live") == true || uri?.host?.contains("timeline") == true) {
                        val id = uri.lastPathSegment?.toInt()
                        if (id != null) {
                            it.getViewModel().selectedContentId.value = id
                        }
                    } else {
                        it.getMainFragment()?.handleDeepLink(url, null)
                    }
                }
            }
            23 -> {
                val holder = owner as CustomButtonViewHolder
                val button = extra as CustomButton
                holder.listener?.let {
                    (it as ProfileFragment).getMainFragment()?.handleAction(button.action)
                }
            }
            else -> {
                val fragment = owner as SettingsFragment
                val button = extra as CustomButton
                fragment.getMainFragment()?.handleAction(button.action)
            }
