package com.garreno.app.utils.views.readmore

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** A text shown in a few lines at first; a tap shows all of it, another tap folds it again. */
@Composable
fun ReadMore(
    text: String,
    fontSize: TextUnit,
) {
    var expanded by remember { mutableStateOf(false) }
    Text(
        text = text,
        fontSize = fontSize,
        maxLines = if (expanded) Int.MAX_VALUE else 4,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.clickable { expanded = !expanded },
    )
}
