package com.garreno.app.profile

import android.widget.TextView
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.LoginRequest
import app.state.Resource
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/** Change password from the profile: the form's checks, the server's refusals, success. */
class ChangePasswordTest : CatalogTest() {

    private fun type(current: String, new: String, confirm: String) {
        activity.findViewById<TextView>(R.id.change1).text = current
        activity.findViewById<TextView>(R.id.passwordEdt).text = new
        activity.findViewById<TextView>(R.id.confirmPasswordEdt).text = confirm
        tap(R.id.button)
    }

    private fun error(id: Int) = activity.findViewById<TextInputLayout>(id).error?.toString()

    private fun login(password: String) =
        await(GlobalContext.get().get<UserRepository>().login(LoginRequest("ana@example.com", password))).status

    @Test
    fun passwordIsCheckedThenChanged() {
        start()
        tap(R.id.profileFragment)
        tap(R.id.changePassword)

        // The new password is asked for first, then its confirmation, and both must match
        type("secret1", "", "")
        assertEquals("Enter the new password.", error(R.id.passwordLayout))
        type("secret1", "newpass1", "")
        assertEquals("Confirm the new password.", error(R.id.confirmPasswordLayout))
        type("secret1", "newpass1", "newpass2")
        assertShows("The passwords do not match.")

        // The server's refusals show as it words them
        type("wrong", "newpass1", "newpass1")
        assertShows("The current password is wrong")
        type("secret1", "abc", "abc")
        assertShows("The password needs at least 6 characters")

        type("secret1", "newpass1", "newpass1")
        // Back on the profile; the new password is the one that signs in
        assertShows("ana@example.com", "Settings")
        assertEquals(Resource.Status.ERROR, login("secret1"))
        assertEquals(Resource.Status.SUCCESS, login("newpass1"))
    }
}
