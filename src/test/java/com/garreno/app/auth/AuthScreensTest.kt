/*
 * Drives the less common screens of the sign-in flow from a real launch against the test backend:
 * password recovery by e-mail and by CPF, the terms screen, the app-disabled screen, the register
 * photo and the phone picker. Views are reached through the AuthScreens helpers and checked by id.
 * The Compose phone picker is driven through its semantics tree instead: composeRoot finds the
 * Compose view, nodes flattens its unmerged tree, and setText and clickWithText invoke the actions
 * a user's input would. Each test accepts or leaves the terms before launch to pick its start
 * screen.
 */
package com.garreno.app.auth

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.AppRunner
import com.garreno.app.BackendTest
import com.garreno.app.R
import com.garreno.app.ui.app_disabled.AppDisabledFragment
import com.garreno.app.ui.auth.AuthFragment
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.terms.TermsFragment
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.RegisterRequest
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import session.CurrentUser
import java.io.File
import java.time.Duration

/** Password recovery, terms, the app-disabled screen, the register photo and the phone picker, from the app's start. */
class AuthScreensTest : BackendTest() {

    /**
     * Reads a view's current text by id, as displayed, so any formatting the field applies is
     * included.
     */
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    /**
     * The session instance the app resolves from Koin, so tests prepare and read the same object
     * the app uses.
     */
    private fun session(): CurrentUser = GlobalContext.get().get()

    private fun startSignedOut(): Activity {
        // Accepting the terms before launch makes the start route skip the terms screen and open
        // login. The view dump is the failure message.
        session().markTermsAccepted()
        val activity = AppRunner.launch()
        settle(3000)
        assertTrue(AppRunner.describe(activity.window.decorView), authScreen(activity) is LoginFragment)
        return activity
    }

    // ---- Compose, through its semantics tree ----
    private fun composeRoot(view: View): RootForTest? = when (view) {
        is RootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Flattens the unmerged semantics tree in pre-order, parents before children. Unmerged keeps
     * each text field and clickable as its own node instead of folding them into an ancestor.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(root: RootForTest): List<SemanticsNode> {
        // Robolectric draws no window, and Compose lays out changed nodes when it draws: lay out first, as Compose's test rule does
        root.measureAndLayoutForTest()
        val out = ArrayList<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /**
     * A node's own Text values followed by its descendants' texts, recursively. This lets a
     * clickable container match text that only its children carry.
     */
    private fun SemanticsNode.texts(): String =
        (config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() + " " + children.joinToString { it.texts() })

    /**
     * index counts only nodes that accept SetText, in tree order, so 0 is the first editable
     * field. An index past the end throws.
     */
    private fun setText(root: RootForTest, index: Int, text: String) {
        nodes(root).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /**
     * Because nodes lists parents first, the outermost clickable node whose subtree text contains
     * the string is chosen. The match is a substring, not an exact text.
     */
    private fun clickWithText(root: RootForTest, text: String) {
        nodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.texts() }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun passwordRecoveryTellsNotFoundThenLogsTheFoundUserIn() {
        // An account of its own (the recovery gives it a new password)
        val email = "dora${System.nanoTime()}@example.com"
        // A unique address per run means registration never meets an existing account. The
        // recovery then changes this account's password rather than that of a seeded user.
        await(GlobalContext.get().get<UserRepository>().register(RegisterRequest(name = "Dora Alves", email = email, password = "secret4")))
        val activity = startSignedOut()
        // Walks the e-mail step. An incomplete address must be refused with the local error first.
        // Then the given address is sent, the infos step must appear, and nextBtn is clicked.
        fun askFor(email: String) {
            authScreen(activity)!!.click(R.id.linkText)
            settle()
            val emailStep = authScreen(activity)!!
            emailStep.type(R.id.emailInput, "ana@")
            emailStep.click(R.id.sendButton)
            // A short idle is enough here, since only the form's own check has to run.
            AppRunner.idle(300)
            assertEquals("Invalid e-mail", emailStep.requireView().findViewById<TextInputLayout>(R.id.emailLayout).error?.toString())
            emailStep.type(R.id.emailInput, email)
            emailStep.click(R.id.sendButton)
            settle()
            assertTrue(AppRunner.describe(activity.window.decorView), authScreen(activity) is PasswordRecoveryInfosFragment)
            authScreen(activity)!!.click(R.id.nextBtn)
            settle()
        }

        // An unknown address first: the result tells that no account was found, and its button
        // leads back to login.
        askFor("nobody@example.com")
        var infos = authScreen(activity)!!
        assertEquals("We could not find your account", infos.text(R.id.titleText))
        assertEquals("No account matches these details", infos.text(R.id.messageText))
        infos.click(R.id.actionButton) // back to the login screen
        settle()
        assertTrue(authScreen(activity) is LoginFragment)

        askFor(email)
        infos = authScreen(activity)!!
        assertEquals("We found your account", infos.text(R.id.titleText))
        assertEquals("We sent a new password to $email", infos.text(R.id.messageText))
        // The backend records outgoing mail, and the last one must be the new-password message.
        assertTrue(backend.sentMail().last().get("subject").asString == "Your new password")
        // For a found account, the same button signs the user in and the main screen replaces the
        // sign-in container.
        infos.click(R.id.actionButton) // found: signed in
        settle()
        assertTrue(AppRunner.describe(activity.window.decorView), outer(activity) is MainFragment)
        assertEquals("Dora Alves", session().currentUser()?.name)
    }

    @Test
    @Config(qualifiers = "pt-rBR") // a device in Brazil: the first field takes a CPF
    fun passwordRecoveryInBrazilChecksTheCpfAndSendsIt() {
        val email = "elis${System.nanoTime()}@example.com"
        await(GlobalContext.get().get<UserRepository>().register(RegisterRequest(name = "Elis Reis", email = email, password = "secret5")))
        // The device is set to Brazil by the Config qualifier, so after the e-mail the infos step
        // asks for a CPF in phoneInput.
        val activity = startSignedOut()
        authScreen(activity)!!.click(R.id.linkText)
        settle()
        authScreen(activity)!!.type(R.id.emailInput, email)
        authScreen(activity)!!.click(R.id.sendButton)
        settle()
        val infos = authScreen(activity)!!
        // Traced with CpfDigits.computeDigit: the digits 111444777 give a weighted sum of 162,
        // rest 8, so the first check digit is 11 − 8 = 3. With that 3 appended, the sum is 204,
        // rest 6, so the second digit is 5. That makes 35 valid and 36 wrong only in the last
        // digit.
        infos.type(R.id.phoneInput, "11144477736") // wrong second check digit
        // The field masks the eleven digits into CPF groups as they arrive.
        assertEquals("111.444.777-36", infos.text(R.id.phoneInput))
        infos.click(R.id.nextBtn)
        settle()
        assertEquals("Invalid CPF", infos.requireView().findViewById<TextInputLayout>(R.id.phoneLayout).error?.toString())
        // The result area stays hidden, because the invalid CPF is refused before any result is
        // shown.
        assertEquals(View.GONE, infos.requireView().findViewById<View>(R.id.resultContainer).visibility)

        infos.type(R.id.phoneInput, "11144477735") // a valid CPF, not this account's: the backend finds no match
        infos.click(R.id.nextBtn)
        settle()
        // The valid CPF reaches the backend, which answers with the not-found result.
        assertEquals("We could not find your account", infos.text(R.id.titleText))
    }

    private fun termsOnFirstStart(): Pair<Activity, Fragment> {
        // No terms are accepted before this launch, so the first screen must be the terms.
        val activity = AppRunner.launch()
        settle(3000)
        val terms = outer(activity)!!
        assertTrue(terms is TermsFragment)
        return activity to terms
    }

    @Test
    fun termsCloseIconFinishesTheApp() {
        val (activity, terms) = termsOnFirstStart()
        terms.click(R.id.icon)
        // The close icon finishes the activity instead of navigating elsewhere.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun termsAreShownAndTheirAcceptanceIsKept() {
        val (activity, terms) = termsOnFirstStart()
        assertTrue(terms.text(R.id.termsText), terms.text(R.id.termsText).startsWith("Terms of use"))
        // Accepting stores the flag in the session and moves on to the login screen.
        terms.click(R.id.actionButton)
        settle(3000)
        assertTrue(session().isTermsAccepted())
        assertTrue(AppRunner.describe(activity.window.decorView), authScreen(activity) is LoginFragment)
    }

    @Test
    fun disabledAppShowsTheMessageOfTheConfigs() {
        // The configs the backend serves now disable the app and carry this message.
        backend.setAppDisabled(true, "We are updating the courses. Back soon!")
        try {
            val activity = AppRunner.launch()
            settle(3000)
            val screen = outer(activity)!!
            assertTrue(AppRunner.describe(activity.window.decorView), screen is AppDisabledFragment)
            assertEquals("We are updating the courses. Back soon!", screen.text(R.id.label))
        } finally {
            // Switched back off even when an assertion above throws.
            backend.setAppDisabled(false)
        }
    }

    @Test
    fun registerPhotoFromTheGalleryOrTheCameraIsUploadedWithTheAccount() {
        val activity = startSignedOut()
        // Granted up front so that choosing gallery or camera starts the picker intent directly,
        // with no permission prompt in between.
        shadowOf(activity.application).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.RECORD_AUDIO,
        )
        authScreen(activity)!!.click(R.id.registerBtn)
        settle()
        val register = authScreen(activity) as RegisterFragment
        // Ticked now so the final register click passes the terms check.
        register.requireView().findViewById<CheckBox>(R.id.termsCheckbox).isChecked = true
        fun find(v: View, text: String): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
            else -> null
        }
        // Opens the photo options dialog and clicks the option showing the given string. It
        // returns the intent the app started for a result, which receiveResult then answers.
        fun choose(option: Int): Intent {
            register.click(R.id.userImg)
            settle()
            val sheet = (ShadowDialog.getLatestDialog() as Dialog).window!!.decorView
            find(sheet, register.getString(option))!!.performClick()
            settle()
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
        val jpeg = byteArrayOf(-1, -40, -1, -32, 1, 2, 3)
        val picked = File.createTempFile("avatar", ".jpg").apply { writeBytes(jpeg) }
        // The gallery answers with the temp file's Uri. The app reads that file and sets
        // pendingValue.
        shadowOf(activity).receiveResult(choose(R.string.choose_gallery), Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        settle()
        val fromGallery = register.pendingValue
        assertTrue(fromGallery?.isNotEmpty() == true)

        // The camera writes its photo into the file the app handed it
        val capture = choose(R.string.take_camera)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The camera intent carries a file the app prepared (imageFile), and the app reads the
        // photo from it. So the test writes the bytes there and answers with an empty intent.
        register.imageFile!!.writeBytes(jpeg)
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent())
        settle()
        // The camera photo replaces the gallery one, so pendingValue must change.
        assertTrue(register.pendingValue, register.pendingValue?.isNotEmpty() == true && register.pendingValue != fromGallery)

        register.type(R.id.nameEdt, "Carla Dias")
        register.type(R.id.emailEdt, "carla${System.nanoTime()}@example.com")
        register.type(R.id.passwordEdt, "secret3")
        register.click(R.id.registerBtn)
        settle()
        assertTrue(AppRunner.describe(activity.window.decorView), outer(activity) is MainFragment)
        // The account is created with the photo, so the new user's image must contain the uploaded
        // value.
        assertTrue(session().currentUser()?.image.toString(), session().currentUser()?.image?.contains(register.pendingValue!!) == true)
    }

    @Test
    fun phonePickerReportsDialCodeNumberCountryAndValidity() {
        val activity = startSignedOut()
        authScreen(activity)!!.click(R.id.registerBtn)
        settle()
        val register = authScreen(activity) as RegisterFragment
        val picker = composeRoot(register.requireView().findViewById(R.id.composeView))!!
        // Four digits are too short for a valid number, so submitting stays disabled.
        setText(picker, 0, "1198")
        settle(500)
        assertFalse(register.canSubmit)
        setText(picker, 0, "11987654321")
        settle(500)
        assertTrue(register.canSubmit)
        // The default dial code +1 and country label "us" apply: "+1" followed by "11987654321"
        // gives "+111987654321".
        assertEquals("+111987654321", register.pendingText)
        assertEquals("us", register.pendingLabel)

        // The dial code opens the country list in a dialog: search a country by name and pick it
        clickWithText(picker, "+1")
        settle(500)
        // The country list is its own Compose root inside the dialog's window.
        val list = composeRoot((ShadowDialog.getLatestDialog() as Dialog).window!!.decorView)!!
        setText(list, 0, "brazil")
        settle(500)
        clickWithText(list, "Brazil")
        settle(500)
        // Picking a country closes the dialog.
        assertFalse((ShadowDialog.getLatestDialog() as Dialog).isShowing)
        assertTrue(nodes(picker).joinToString { it.texts() }, nodes(picker).any { "+55" in it.texts() })
        // The typed digits are kept, and only the dial code changes: "+55" followed by
        // "11987654321", with label "br".
        assertEquals("+5511987654321", register.pendingText)
        assertEquals("br", register.pendingLabel)
    }
}
