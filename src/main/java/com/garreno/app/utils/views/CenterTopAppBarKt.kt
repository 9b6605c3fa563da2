/*
 * Draws a Material app bar. AppBar wraps a Surface around a fixed-height Row that pads for the
 * navigation-bar insets on the left and right only. CenterTopAppBar fills that row with a
 * Navigation composable. It picks a title inset from whether a navigation click is given, then
 * hands that inset, a remembered height state and two other remembered states to Navigation.
 */
package com.garreno.app.utils.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.material.AppBarDefaults

val borderStroke = Modifier.fillMaxHeight(1f)
val appBarHeight = 56.dp
/**
 * Evaluates to 68.dp and is used as the title inset when a navigation click is supplied.
 */
val expandedHeight = 72.dp - 4.dp
/**
 * Evaluates to 12.dp. Inside AppBar this name is hidden by the parameter of the same name, so only
 * CenterTopAppBar reads this value.
 */
val contentPadding = 16.dp - 4.dp

@Composable
fun AppBar(
    backgroundColor: Color,
    contentColor: Color,
    elevation: Dp,
    contentPadding: PaddingValues,
    shape: Shape,
    modifier: Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Surface(
        shape = shape,
        modifier = modifier,
        color = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Horizontal))
                .then(if (appBarHeight.isSpecified) Modifier.height(appBarHeight) else Modifier)
                .padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
    }
}


@Composable
fun CenterTopAppBar(
    navigationIcon: @Composable () -> Unit,

    modifier: Modifier = Modifier,

    navigationClick: (@Composable () -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit,

    backgroundColor: Color,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp,
) {
    // With no navigationClick the inset is 12.dp; otherwise it is 68.dp.
    val titleInset = if (navigationClick == null) contentPadding else expandedHeight
    // remember has no key, so height keeps the inset from the first composition even if
    // navigationClick later switches between null and non-null.
    val height = remember {
        mutableStateOf(titleInset)
    }
    val alpha = remember {
        mutableStateOf(-1f)
    }
    val bottomPadding = remember {
        mutableStateOf(0f)
    }

    AppBar(backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        contentPadding = AppBarDefaults.ContentPadding,
        shape = RectangleShape,
        modifier = modifier,

        content = {
            Navigation(
                navigationOnClick = navigationClick,
                appBarHeight = height,
                expandedHeight = titleInset,
                alpha = alpha,
                icon = navigationIcon,
                actions = actions,
                bottomPadding = bottomPadding,
            )
        })
}
