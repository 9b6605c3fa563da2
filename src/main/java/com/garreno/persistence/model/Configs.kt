/*
 * App configuration: terms and privacy links, contact texts, feature switches, the disabled-app
 * notice and the custom buttons for the profile and settings screens. Every field is nullable and
 * defaults to null, so a missing key gives null rather than false, and callers must decide how to
 * treat a null flag.
 */
package com.garreno.persistence.model

data class Configs(
    var register: Boolean? = null,
    var terms: String? = null,
    var privacy: String? = null,
    var whatsapp: String? = null,
    var whatsapp_msg: String? = null,
    var email_contact: String? = null,
    var no_access_img: String? = null,
    var cast_url: String? = null,
    var urlscheme: String? = null,
    var url_signature: String? = null,
    var button_seen: Boolean? = null,
    var automatic_next_lesson: Boolean? = null,
    var prevent_screen_recording: Boolean? = null,
    var features: Features? = null,
    var app_disabled: AppDisabledInfo? = null,
    var profile_buttons: ArrayList<CustomButton>? = null,
    var settings_buttons: ArrayList<CustomButton>? = null,
) {

    /**
     * Switches for comments on posts and lessons and for anonymous comments, the rating title and
     * description texts, coupon activation and pandaConfig.
     */
    data class Features(
        var enableCommentsPosts: Boolean? = null,
        var enableCommentLessons: Boolean? = null,
        var enableAnonymousComments: Boolean? = null,
        var title_rating: String? = null,
        var desc_rating: String? = null,
        var activation_coupon: ActivationCoupon? = null,
        var pandaConfig: PandaConfig? = null,
    )

    /**
     * Whether coupon activation is enabled, with a hint text.
     */
    data class ActivationCoupon(
        var enabled: Boolean? = null,
        var hint: String? = null,
    )

    /**
     * A download switch plus device and asset limits as Int counts.
     */
    data class PandaConfig(
        var enableDownload: Boolean? = null,
        var deviceLimit: Int? = null,
        var assetLimit: Int? = null,
    )
}
