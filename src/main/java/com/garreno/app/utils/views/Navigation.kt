package com.garreno.app.utils.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Row content of [CenterTopAppBar]: the navigation button (when there is one) in a start inset of
 * [appBarHeight], [icon] centred in the rest, then [actions] at the end. An [alpha] below 0 leaves the
 * content opaque; [bottomPadding] is in dp.
 */
@Composable
fun RowScope.Navigation(
    navigationOnClick: (@Composable () -> Unit)?,
    appBarHeight: MutableState<Dp>,
    expandedHeight: Dp,
    alpha: MutableState<Float>,
    icon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    bottomPadding: MutableState<Float>,
) {
    val content = Modifier
        .fillMaxHeight()
        .padding(bottom = bottomPadding.value.dp)
        .then(if (alpha.value >= 0f) Modifier.alpha(alpha.value) else Modifier)
    Box(content.width(maxOf(appBarHeight.value, expandedHeight)), contentAlignment = Alignment.CenterStart) {
        navigationOnClick?.invoke()
    }
    Box(content.weight(1f), contentAlignment = Alignment.Center) {
        icon()
    }
    Row(content.width(maxOf(appBarHeight.value, expandedHeight)), horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically, content = actions)
}
