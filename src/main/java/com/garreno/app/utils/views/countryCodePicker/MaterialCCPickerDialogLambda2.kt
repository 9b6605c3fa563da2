/*
 * Shows a search drawable as an icon tinted with the icon colour resource and padded 4dp at its
 * end. With a null content description, accessibility services treat it as decorative.
 */
package com.garreno.app.utils.views.countryCodePicker

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garreno.app.R

@Composable
internal fun MaterialCCPickerDialogLambda2(): Unit = Icon(
    painter = painterResource(id = R.drawable.ic_baseline_search_24),
    contentDescription = null,
    modifier = Modifier
        .padding(end = 4.dp),
    tint = colorResource(id = R.color.icon)
)
