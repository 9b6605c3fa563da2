/*
 * Shows a drawable, chosen by numeric resource id, as a decorative image with no content
 * description.
 */
package com.garreno.app.utils.views.countryCodePicker

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
internal fun MaterialCCPickerDialogLambda1(): Unit = Image(
    painter = painterResource(id = 2131230951),
    contentDescription = null
)
