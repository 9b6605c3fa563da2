/*
 * Routes clicks from many list rows and buttons through one listener class: the integer kind picks
 * a branch, and owner and extra carry the objects that branch casts them to, usually a view holder
 * or fragment plus the clicked model. Most branches take a listener, fragment or host from the
 * holder and do nothing when it is null, then navigate, open a link or intent, or update quiz
 * selection state. The pairing of kind with owner and extra types is not checked when the
 * dispatcher is built, so a mismatch throws ClassCastException only when the view is clicked.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import app.attachments.OpenPdfDirections
import app.downloads.DownloadsByProductViewHolder
import app.downloads.DownloadsDirections
import app.home.adapter.LessonViewHolder
import app.home.adapter.ProductViewHolder
import app.items.ClickableItemViewHolder
import app.media2.shareViaWhatsApp
import poll.PollChoiceViewHolder as PollOptionViewHolder
import poll.PollVotedViewHolder as PollResultViewHolder
import app.productdetail.nav.LessonAdapter
import app.quiz.AnswerViewHolder
import app.related.RelatedItemViewHolder
import app.profile.CustomButtonViewHolder
import app.profile.ProfileMenuViewHolder
import app.notifications.NotificationViewHolder
import androidx.navigation.ActionOnlyNavDirections
import com.garreno.app.R
import com.garreno.app.utils.views.CommentInput
import com.garreno.app.ui.lesson.attachments.AttachmentsAdapter
import com.garreno.app.ui.lesson.attachments.AttachmentsFragment
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.profile.ProfileFragment
import com.garreno.app.ui.main.settings.SettingsFragment
import com.garreno.app.ui.main.profile.model.ProfileMenuItem
import com.google.android.material.transition.MaterialSharedAxis
import links.UrlOpener
import com.garreno.app.ui.auth.AuthFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.ui.lesson.quiz.QuizFragment
import com.garreno.persistence.model.Attachment
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.Answer
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.DownloadsByProduct
import com.garreno.persistence.model.HomeMenuItem
import com.garreno.persistence.model.CustomButton
import com.garreno.persistence.model.ItensRelated
import com.garreno.persistence.model.Notification
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PollResult
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.Subscription
import com.garreno.persistence.model.User
import java.util.Locale
import utils.openUrl

/**
 * The dispatcher holds no state beyond its three constructor values; any kind without its own
 * branch, such as 2 to 5, 7, 8 or 12 to 16, falls to the settings branch at the end.
 */
class ClickDispatcher(val kind: Int, val owner: Any?, val extra: Any?) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Attachment click: shareable PDFs and all non-PDF files go to openAttachment, while
            // other PDFs open the in-app viewer behind a horizontal shared-axis transition.
            0 -> {
                val holder = owner as AttachmentsAdapter.AttachmentViewHolder
                val attachment = extra as Attachment
                val listener = holder.listener ?: return
                val fragment = listener as AttachmentsFragment
                // The extension is asserted non-null and lowercased with the default locale, so a
                // file ending in .PDF also takes the PDF path.
                if (MimeTypeMap.getFileExtensionFromUrl(
                        attachment.file.toString())!!.lowercase(Locale.getDefault()) == "pdf") {
                    fragment.exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply { duration = 600 }
                    fragment.reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply { duration = 600 }

                    // share must be exactly true; a null share is handled like false and navigates
                    // to the viewer.
                    if (attachment.share == true) {
                        fragment.openAttachment(attachment)
                    } else {
                        // The fragment's downloadItem is passed only when isLessonDownloaded is
                        // set, otherwise null is passed in its place.
                        fragment.navigateSafely(fragment.getNavController(),
                            OpenPdfDirections(if (fragment.isLessonDownloaded) fragment.downloadItem else null, fragment.lesson, attachment.title, attachment.file, attachment))
                    }
                } else {
                    fragment.openAttachment(attachment)
                }
            }
            // Quiz answer click: choosing the answer that is already current does nothing; a
            // different answer clears the old one, hides the result and re-enables the parent quiz
            // button.
            1 -> {
                val holder = owner as AnswerViewHolder
                val answer = extra as Answer
                val fragment = holder.fragment ?: return
                holder.bindingAdapterPosition
                if (fragment.currentAnswer.value?.id != answer.id) {
                    // Clear the previous selection and refresh its row
                    fragment.currentAnswer.value?.let {
                        // The row index is computed before currentAnswer is cleared; indexOfFirst
                        // yields -1 when no answer id matches, and a null question or adapter
                        // falls back to row 0.
                        val index = fragment.question?.answers?.indexOfFirst{ it.id == fragment.answersAdapter?.selectedAnswer?.id }
                        fragment.currentAnswer.value = null
                        fragment.answersAdapter?.notifyItemChanged(index ?: 0)
                    }
                    // resultVisible and answerChecked are both reset, so no result or checked
                    // state from the previous answer carries over to the new one.
                    fragment.resultVisible.value = false
                    fragment.currentAnswer.value = answer
                    fragment.answerChecked = false
                    // The lookup runs again after currentAnswer is set; the row refreshed is
                    // whichever one matches the adapter's selectedAnswer id at this point.
                    val index = fragment.question?.answers?.indexOfFirst{ it.id == fragment.answersAdapter?.selectedAnswer?.id }
                    fragment.answersAdapter?.notifyItemChanged(index ?: 0)
                    // The answer fragment must sit inside a QuizFragment; this hard cast throws
                    // otherwise.
                    val quizFragment = fragment.parentFragment as QuizFragment
                    quizFragment.getBinding().actionButton.text = quizFragment.getString(2132017392)
                    quizFragment.setButtonEnabled(true)
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = owner as Function2<String, Boolean, Unit>
                val input = extra as CommentInput
                // binding is asserted non-null, so the input must still hold its binding at click
                // time; the text is trimmed, so whitespace-only input arrives empty.
                val binding = input.binding!!
                listener.invoke(
                    binding.editText.text.toString().trim(),
                    binding.anonymous.isChecked
                )
            }
            // Poll option click: owner is the PollResult and extra the holder; the click is
            // dropped when the id is null or the holder has no listener.
            9 -> {
                val holder = extra as PollOptionViewHolder
                (owner as PollResult).id?.let{
                    holder.listener?.onOptionSelected(it.toInt())
                }
            }
            // Same handling as kind 9, applied to the holder type shown after voting.
            10 -> {
                val holder = extra as PollResultViewHolder
                (owner as PollResult).id?.let{
                    holder.listener?.onOptionSelected(it.toInt())
                }
            }
            11 -> {
                // Opens the downloads screen for one product through navigateSafely, only while
                // the holder still has a fragment.
                val holder = owner as DownloadsByProductViewHolder
                val product = extra as DownloadsByProduct
                holder.fragment?.let {
                    holder.bindingAdapterPosition
                    it.navigateSafely(it.getNavController(),
                        DownloadsDirections(product))
                }
            }
            17 -> {
                val holder = owner as LessonViewHolder
                val lesson = extra as Lesson
                holder.listener?.let {
                    holder.bindingAdapterPosition
                    it.onLessonClick(lesson)
                }
            }
            18 -> {
                val holder = owner as ProductViewHolder
                val product = extra as Product
                holder.listener?.let {
                    holder.bindingAdapterPosition
                    it.onProductClick(product)
                }
            }
            // The holder's onItemClick is called with the menu item; kind 25 reuses this holder
            // type for Subscription items.
            19 -> {
                (owner as ClickableItemViewHolder).onItemClick.invoke(extra as HomeMenuItem)
            }
            20 -> {
                // Notification click: hosts containing live or timeline are handled in place
                // through the view model, and any other URL goes to the main fragment's deep-link
                // handler.
                val holder = owner as NotificationViewHolder
                val notification = extra as Notification
                holder.fragment?.let {
                    holder.bindingAdapterPosition
                    it.exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply { duration = 600 }
                    it.reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply { duration = 600 }
                    val url = notification.url
                    // url goes through toString first, so a null url parses with no host and falls
                    // to the deep-link path with the null url itself.
                    val uri = Uri.parse(url.toString())

                    if (uri?.host?.contains("live") == true || uri?.host?.contains("timeline") == true) {
                        // A last path segment of 42 sets selectedContentId to 42; a non-numeric or
                        // missing segment leaves it unchanged.
                        val id = uri.lastPathSegment?.toIntOrNull()
                        if (id != null) {
                            it.getViewModel().selectedContentId.value = id
                        }
                    } else {
                        it.getMainFragment()?.handleDeepLink(url, null)
                    }
                }
            }
            21 -> {
                // The adapter's host must be a ProductDetailFragment for the lesson to open.
                val lesson = extra as Lesson
                (owner as LessonAdapter).host?.let {
                    (it as ProductDetailFragment).openLesson(lesson)
                }
            }
            22 -> {
                // Unlike kind 21, extra here is the adapter and owner the nullable download item;
                // a null item does nothing.
                val adapter = extra as LessonAdapter
                val item = owner as DownloadItem?
                if (item != null) {
                    adapter.host?.let {
                        (it as ProductDetailFragment).getMainFragment()?.showDownloadDialog(item)
                    }
                }
            }
            23 -> {
                // The button's action is forwarded to the main fragment, whose handleAction
                // decides what it does.
                val holder = owner as CustomButtonViewHolder
                val button = extra as CustomButton
                holder.listener?.let {
                    (it as ProfileFragment).getMainFragment()?.handleAction(button.action)
                }
            }
            24 -> {
                // Profile menu click: the Y-axis transition is set on the fragment before the when
                // runs, including for entries that do nothing.
                val holder = owner as ProfileMenuViewHolder
                val menuItem = extra as ProfileMenuItem
                holder.listener?.let {
                    val fragment = it as ProfileFragment
                    fragment.exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true).apply { duration = 600 }
                    fragment.reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false).apply { duration = 600 }
                    when(menuItem){
                        ProfileMenuItem.CERTIFICATES -> fragment.navigateSafely(fragment.getNavController(), ActionOnlyNavDirections(R.id.certificates))
                        ProfileMenuItem.MY_PURCHASES -> fragment.navigateSafely(fragment.getNavController(), ActionOnlyNavDirections(R.id.myPurchases))
                        ProfileMenuItem.MY_SUBSCRIPTIONS -> fragment.navigateSafely(fragment.getNavController(), ActionOnlyNavDirections(R.id.mySubscriptions))
                        ProfileMenuItem.MY_LIST -> fragment.navigateSafely(fragment.getNavController(), ActionOnlyNavDirections(R.id.myList))
                        // The notebook opens through the main fragment's nav controller, not
                        // through navigateSafely, and is skipped when that fragment or its
                        // controller is null.
                        ProfileMenuItem.MY_NOTEBOOK -> fragment.getMainFragment()?.getNavController()?.navigate(R.id.notebookFragment, null, null, null)
                        // Activity and Subscribe open URLs from the cached user and configs; a
                        // null user, null configs or a missing URL leaves the click without
                        // effect.
                        ProfileMenuItem.MY_ACTIVITY -> fragment.getCastState().getUser()?.url_calendar?.let{url ->
                            UrlOpener.openUrl(fragment.requireActivity(), url)
                        }
                        ProfileMenuItem.SUBSCRIBE -> fragment.getCastState().getConfigs()?.url_signature?.let{url ->
                            UrlOpener.openUrl(fragment.requireActivity(), url)
                        }
                        else -> {}
                    }
                }
            }
            25 -> {
                val item = extra as Subscription
                (owner as ClickableItemViewHolder).onItemClick.invoke(item)
            }
            26 -> {
                // Related item click: the URL opens only when the action's canAccess is exactly
                // true, and the holder's listener must be a LessonDetailFragment.
                val related = owner as ItensRelated
                val holder = extra as RelatedItemViewHolder
                if (related.action?.canAccess == true) {
                    related.action?.url?.let { url ->
                        holder.listener?.let {
                            openUrl(url, (it as LessonDetailFragment).requireActivity())
                        }
                    }
                }
            }
            27 -> {
                // The user, possibly null, is saved first; navigateToNext runs only when the
                // grandparent fragment is an AuthFragment, since the safe cast skips any other
                // host.
                val fragment = owner as PasswordRecoveryInfosFragment
                val user = extra as User?
                fragment.getCastState().saveUser(user)
                (fragment.parentFragment?.parentFragment as? AuthFragment)?.navigateToNext()
            }
            28 -> {
                // Support contact: a non-empty WhatsApp number sends the configured message
                // through WhatsApp, otherwise an email intent addressed to the contact address is
                // built.
                val fragment = extra as PasswordRecoveryInfosFragment
                val configs = owner as Configs?
                configs.let {
                    if (it?.whatsapp?.isNotEmpty() == true) it.whatsapp?.let{whatsapp ->
                        shareViaWhatsApp(whatsapp, fragment.requireActivity(), it.whatsapp_msg)
                    } else {
                        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:")
                            putExtra(Intent.EXTRA_EMAIL, arrayOf(it?.email_contact.toString()))
                            putExtra(
                                Intent.EXTRA_SUBJECT,
                                fragment.getString(2132017459)
                            )
                        }
                        // The email screen starts only if some activity resolves the intent; with
                        // none installed the click does nothing.
                        if (emailIntent.resolveActivity(fragment.requireActivity().packageManager) != null)
                            fragment.startActivity(emailIntent)
                    }
                }
            }
            else -> {
                // Settings fallback: owner must be a SettingsFragment and extra a CustomButton
                // whose action goes to the main fragment.
                val fragment = owner as SettingsFragment
                val button = extra as CustomButton
                fragment.getMainFragment()?.handleAction(button.action)
            }
        }
    }
}
