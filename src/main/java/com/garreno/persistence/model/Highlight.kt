/*
 * One highlight banner: titles, desktop and mobile images, a blink flag and two buttons, each
 * paired with its own Action.
 */
package com.garreno.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Highlight(
    var title: String? = null,
    var subtitle: String? = null,
    var image: String? = null,
    var image_mobile: String? = null,
    var blink_button: Boolean? = null,
    var first_button: Button? = null,
    var last_button: Button? = null,
    var first_button_action: Action? = null,
    var last_button_action: Action? = null,
) : Parcelable {

    /**
     * Holds only the caption; the button's action sits in the matching first_button_action or
     * last_button_action field.
     */
    @Parcelize
    data class Button(
        var cta_caption: String? = null,
    ) : Parcelable
}
