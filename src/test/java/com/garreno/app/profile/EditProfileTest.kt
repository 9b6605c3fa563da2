/*
 * Drives the edit-profile screen and then checks both the form and what the backend holds
 * afterwards. The helpers reach each field in its own way. The fragment is found by searching
 * nested fragment managers, and the name is an EditText set directly. The phone is a Compose field
 * reached through its semantics tree. The photo source is picked by clicking matching text in the
 * latest dialog and answering the intent that click started. Each test calls start() first, then
 * reads the saved user back through the UserRepository held by Koin.
 */
package com.garreno.app.profile

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.auth.authScreen
import com.garreno.app.home.CatalogTest
import com.garreno.app.repository.UserRepository
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.garreno.persistence.model.LoginRequest
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import session.CurrentUser
import java.io.File

/** Edit profile, from the Profile tab: name, phone and photo saved; an invalid field refused; the account deleted. */
class EditProfileTest : CatalogTest() {

    /**
     * A getter, so each read asks Koin's global context again rather than keeping one instance.
     */
    private val users: UserRepository get() = GlobalContext.get().get()
    private val session: CurrentUser get() = GlobalContext.get().get()

    private fun openEditProfile(): EditProfileFragment {
        tap(R.id.profileFragment)
        tap("Edit profile")
        // Depth-first: a manager's own fragments are tried before any child fragment manager, so
        // the screen is found even when it sits inside a nav host's child manager.
        fun find(fm: FragmentManager): Fragment? =
            fm.fragments.firstOrNull { it is EditProfileFragment } ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        // If no EditProfileFragment turns up at any depth, the cast of null throws and the test
        // fails here.
        return find((activity).supportFragmentManager) as EditProfileFragment
    }

    private fun name(text: String) {
        activity.findViewById<EditText>(R.id.nameEdt).setText(text)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun phoneNodes(): List<SemanticsNode> {
        // The phone field is Compose content inside composeView; this walks the view tree for the
        // first view that is a RootForTest, which owns the semantics tree.
        fun root(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val root = root(activity.findViewById(R.id.composeView))!!
        // A measure and layout pass first, so the semantics tree reflects the latest state before
        // it is read.
        root.measureAndLayoutForTest()
        // Pre-order flattening: the node itself, then each child's subtree in order.
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        // The unmerged tree keeps each node's own configuration, so the text field's SetText
        // action and EditableText sit on their own node.
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun phone(number: String) {
        // The first node offering SetText is taken as the phone input; the action replaces its
        // whole text with the given number.
        phoneNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!(AnnotatedString(number))
        settle()
    }

    /** Picks [option] in the image source sheet and returns what the app asked Android to start for it. */
    private fun imageSource(option: String): Intent {
        tap(R.id.changeImageButton)
        // Matches a TextView whose text equals the option exactly, searching the dialog's view
        // hierarchy depth-first.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == option) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The image source sheet must be the latest dialog shown; clicking the matched row makes
        // the app start the chosen intent.
        find((ShadowDialog.getLatestDialog() as Dialog).window!!.decorView)!!.performClick()
        settle()
        // The intent started for a result is returned so the test can answer it later with
        // receiveResult.
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    @Test
    fun nameNumberAndPhotoAreSavedAndShown() {
        start()
        val screen = openEditProfile()
        assertEquals("Ana Lima", activity.findViewById<EditText>(R.id.nameEdt).text.toString())

        // A photo from the gallery is uploaded; then one from the camera, written into the file the app handed it
        val jpeg = byteArrayOf(-1, -40, -1, -32, 1, 2, 3)
        val picked = File.createTempFile("avatar", ".jpg").apply { writeBytes(jpeg) }
        shadowOf(activity).receiveResult(imageSource("Choose from the gallery"), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        settle()
        // The fragment's uploadedFileName after the upload; the backend's store() returns URLs
        // under uploads/, which the next check relies on.
        val fromGallery = screen.uploadedFileName
        assertTrue(fromGallery.toString(), fromGallery?.contains("/uploads/") == true)
        val capture = imageSource("Take a photo")
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera result intent carries no data, so the photo is read from the file the app
        // made; the bytes must be in it before the result arrives.
        screen.viewModel.tempFile!!.writeBytes(jpeg)
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent())
        settle()
        val photo = screen.uploadedFileName!!
        // store() puts a fresh id in front of every key, so the second upload's URL always differs
        // from the first.
        assertTrue(photo, photo.contains("/uploads/") && photo != fromGallery)

        name("Ana Souza")
        // The backend strips the dial code of the user's country from the digits the app sends, so
        // the stored local number should equal these eleven digits.
        phone("11912345678")
        tap("Save")

        // Back on the profile, which shows the new name; the server keeps name, photo, number and country
        assertShows("Ana Souza")
        val saved = await(users.getUser()).data!!
        // The country "br" reaches the server as the PUT's image_url field, which the backend
        // copies into country.
        assertEquals(listOf("Ana Souza", photo, "11912345678", "br"), listOf(saved.name, saved.image, saved.localPhoneNumber, saved.country))
        // The local session is checked as well, so saving must update CurrentUser and not only the
        // server.
        assertEquals("Ana Souza", session.currentUser()?.name)

        // Reopened, the form shows them
        openEditProfile()
        assertEquals("Ana Souza", activity.findViewById<EditText>(R.id.nameEdt).text.toString())
        // The phone input is found by its EditableText content, whatever its position in the tree.
        assertTrue(phoneNodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "11912345678" })
    }

    @Test
    fun anEmptyNameOrAnInvalidNumberIsRefused() {
        start()
        openEditProfile()
        name("")
        tap("Save")
        // The empty name is stopped by the form itself, which shows the error on its layout.
        assertEquals("Enter your full name.", activity.findViewById<TextInputLayout>(R.id.nameInputLayout).error?.toString())

        // A number too short for the picker is not sent either
        name("Ana Souza")
        // Four digits, too short for the phone picker to accept.
        phone("1198")
        tap("Save")
        // Still on the edit screen: the save button is shown. screen() only supplies the failure
        // message.
        assertTrue(screen(), activity.findViewById<View>(R.id.saveButton)?.isShown == true)
        // The server still holds the seed's name and number, so neither the empty name nor the
        // short number was sent.
        val kept = await(users.getUser()).data!!
        assertEquals(listOf("Ana Lima", "11987654321"), listOf(kept.name, kept.localPhoneNumber))
    }

    @Test
    fun deletingTheAccountSignsOutToTheSignInScreens() {
        start()
        openEditProfile()
        tap("Delete account")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Settled twice, so that work set off during the first pass can also finish before the
        // checks.
        settle()
        settle()

        assertTrue(screen(), authScreen(activity) is LoginFragment)
        assertFalse(session.isLoggedIn())
        // DELETE user removes the account from the backend's users, so its old password no longer
        // signs in.
        assertEquals(Resource.Status.ERROR, await(users.login(LoginRequest("ana@example.com", "secret1"))).status)
    }
}
