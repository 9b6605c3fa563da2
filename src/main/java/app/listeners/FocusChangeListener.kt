/*
 * Routes one focus change to a different owner depending on page. Page 1 may collapse a
 * post-creation input, 2 hands off to a shared helper, 3 animates a password field and forwards
 * the event, 4 updates a d0_2 control, and any other value selects the number in a unit field. The
 * owner is cast to the type its page expects, so a mismatched pair throws ClassCastException on
 * the first focus change.
 */
package app.listeners

import android.view.View
import android.widget.EditText

import com.garreno.app.ui.main.community.create_post.CreatePostFragment
import com.pspdfkit.internal.ce
import com.pspdfkit.ui.FloatingHintPasswordEditText
import com.pspdfkit.ui.d0_2
import com.pspdfkit.ui.editor.UnitSelectionEditText

class FocusChangeListener(
    val owner: Any,
    val page: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {

        when (page) {
            1 -> {
                with(owner as CreatePostFragment) {
                    if (hasFocus && !viewState.isExpanded) {
                        collapseInput()
                        binding.contentInput.clearFocus()
                    }
                }
            }
            2 -> {
                com.google.android.material.datepicker.c_2.a(owner as Array<EditText>, view, hasFocus)
            }
            3 -> {
                val editText = owner as FloatingHintPasswordEditText
                if (hasFocus) {
                    editText.v().start()
                } else {
                    editText.v().reverse()
                }
                val focusListener = editText.h0
                if (focusListener != null) {
                    focusListener.onFocusChange(view, hasFocus)
                }
            }
            4 -> {
                val control = owner as d0_2
                val current = control.d
                if (hasFocus != current) {
                    // Nothing happens when focus already matches d. Gaining focus while d is false
                    // calls e(true). Losing focus while d is true calls e(true) only when d()
                    // returns false, and otherwise passes c to ce.c.
                    val toggle = if (current) {
                        !control.d()
                    } else {
                        hasFocus
                    }
                    if (toggle) {
                        control.e(true)
                    } else {
                        ce.c(control.c)
                    }
                }
            }
            else -> {
                // On focus, select the number given, but not the unit, to make it easier to change the number.
                val editText = owner as UnitSelectionEditText
                if (hasFocus) {
                    // Figure out the number string only. Select this part so the user can edit it.
                    val indexOfUnitSymbol =
                        editText.text.toString().lastIndexOf(editText.J)
                    // lastIndexOf takes the last occurrence of J, so for "12.5mm" with J "mm" the
                    // selection runs from 0 to 4, covering "12.5".
                    editText.setSelection(0, indexOfUnitSymbol)
                }
            }
        }
    }
}
