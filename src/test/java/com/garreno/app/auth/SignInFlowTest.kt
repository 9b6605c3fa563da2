/*
 * Drives the sign-in screens from a launch with the terms already accepted: the login form's
 * checks and a successful login, a wrong password, and sign-up followed by the e-mail confirmation
 * screen. start asserts that the login screen shows, and logIn fills it and submits. The test
 * backend's record of sent mail shows how many confirmation messages went to the new address at
 * each step.
 */
package com.garreno.app.auth

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.AppRunner
import com.garreno.app.BackendTest
import com.garreno.app.R
import com.garreno.app.ui.auth.AuthFragment
import com.garreno.app.ui.auth.login.LoginFragment
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryEmailFragment
import com.garreno.app.ui.auth.register.RegisterFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment
import com.garreno.persistence.model.Action
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import session.CurrentUser
import java.time.Duration

/**
 * The sign-in screens as a signed-out user meets them at start: login (errors, wrong password, success),
 * sign-up, and the e-mail confirmation screen of a new account.
 */
class SignInFlowTest : BackendTest() {

    /**
     * The error text of a TextInputLayout by id, or null when none is set.
     */
    private fun Fragment.error(id: Int): String? = requireView().findViewById<TextInputLayout>(id).error?.toString()

    private fun session(): CurrentUser = GlobalContext.get().get()

    private fun start(): Activity {
        session().markTermsAccepted() // a user who accepted the terms on an earlier start
        val activity = AppRunner.launch()
        settle(3000)
        assertTrue(AppRunner.describe(activity.window.decorView), authScreen(activity) is LoginFragment)
        return activity
    }

    /**
     * Fills both fields and submits. settle lets the backend answer and any navigation finish.
     */
    private fun logIn(activity: Activity, email: String, password: String) {
        val login = authScreen(activity)!!
        login.type(R.id.emailEdt, email)
        login.type(R.id.password, password)
        login.click(R.id.loginBtn)
        settle()
    }

    @Test
    fun loginChecksTheFormThenSignsIn() {
        val activity = start()
        val login = authScreen(activity)!!
        // Sign-up is open (configs "register": true); nothing lies below the sign-in screens, so no back button
        assertEquals(View.VISIBLE, login.requireView().findViewById<View>(R.id.registerBtn).visibility)
        assertEquals(View.GONE, login.requireView().findViewById<View>(R.id.backBtn).visibility)

        // "Forgot your password?" opens the recovery screen; back returns to the login screen
        login.click(R.id.linkText)
        settle()
        // Recovery opens inside the sign-in container, so back pops only that nested host and
        // returns to login.
        assertTrue(authScreen(activity) is PasswordRecoveryEmailFragment)
        (activity as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
        assertTrue(authScreen(activity) is LoginFragment)

        // With an empty form, both fields report their own error.
        login.click(R.id.loginBtn)
        AppRunner.idle(300)
        assertEquals("Enter your e-mail.", login.error(R.id.emailLayout))
        assertEquals("Enter your password.", login.error(R.id.passwordLayout))

        // The partial address now fails the format check instead of the empty check.
        login.type(R.id.emailEdt, "ana@")
        login.click(R.id.loginBtn)
        AppRunner.idle(300)
        assertEquals("Enter a valid e-mail.", login.error(R.id.emailLayout))

        logIn(activity, "ana@example.com", "secret1")
        // A successful login replaces the sign-in container with the main screen in the top-level
        // host.
        assertTrue(AppRunner.describe(activity.window.decorView), outer(activity) is MainFragment)
        assertEquals("Ana Lima", session().currentUser()?.name)
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() {
        val activity = start()
        logIn(activity, "ana@example.com", "wrong-password")
        // A rejected login stays on the login screen, shows the server's message and leaves the
        // session signed out.
        assertTrue(authScreen(activity) is LoginFragment)
        assertTrue(AppRunner.texts(activity).toString(), "Wrong e-mail or password" in AppRunner.texts(activity))
        assertEquals(false, session().isLoggedIn())
    }

    @Test
    fun signUpAsksForTheTermsThenSignsInAndConfirmsTheEmail() {
        val activity = start()
        // Unique per run so sign-up never hits an existing account.
        val email = "bruno${System.nanoTime()}@example.com"
        authScreen(activity)!!.click(R.id.registerBtn)
        settle()
        val register = authScreen(activity)!!
        assertTrue(register is RegisterFragment)

        register.type(R.id.nameEdt, "Bruno Costa")
        register.type(R.id.emailEdt, email)
        register.type(R.id.passwordEdt, "secret2")
        register.click(R.id.registerBtn)
        // Without the ticked checkbox, the form is refused with the terms message.
        AppRunner.idle(300)
        assertTrue(AppRunner.texts(activity).toString(),
            "You must accept the terms of use to create an account." in AppRunner.texts(activity))

        register.requireView().findViewById<CheckBox>(R.id.termsCheckbox).isChecked = true
        settle() // the button takes a new click after a second
        register.click(R.id.registerBtn)
        settle()
        assertTrue(AppRunner.describe(activity.window.decorView), outer(activity) is MainFragment)
        assertEquals(email, session().currentUser()?.email)
        // Only mail to this address counts, since the backend records mail for other accounts too.
        val mails = backend.sentMail().filter { it.get("to").asString == email }
        // Sign-up sends exactly one message to the new address.
        assertEquals(1, mails.size)

        // A lesson of a course that needs a confirmed e-mail leads to the confirmation screen, which sends
        // the link again; "send again" sends one more, the main button goes back.
        (outer(activity) as MainFragment).handleAction(Action(type = "EMAIL_CONFIRMATION"))
        settle()
        val confirmation = outer(activity)!!
        assertTrue(confirmation is EmailConfirmationFragment)
        val message = confirmation.requireView().findViewById<TextView>(R.id.messageText).text.toString()
        assertTrue(message, email in message)
        // Opening the confirmation screen sends the link again, making two messages.
        assertEquals(2, backend.sentMail().count { it.get("to").asString == email })

        confirmation.click(R.id.linkText)
        settle()
        // "Send again" sends a third message and shows a confirmation text.
        assertEquals(3, backend.sentMail().count { it.get("to").asString == email })
        assertTrue("Confirmation e-mail sent." in AppRunner.texts(activity))

        // The main button leaves the confirmation screen for the main screen.
        confirmation.click(R.id.actionButton)
        settle()
        assertTrue(outer(activity) is MainFragment)
    }
}
