/*
 * Wraps Compose content in a MaterialTheme with fixed typography and shapes. The colors are chosen
 * by the first attribute of ThemeAttributes.attrs, read from a style resource: the dark scheme
 * when it is true, and the light scheme when it is false or missing.
 */
package com.garreno.app.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import common.ThemeAttributes
import graphics.PrimitiveLongs
import palette.EntregaBlue
import palette.EntregaBlueDark
import palette.EntregaGreen
import style.AppShapes
import style.AppTypography

val lightColorScheme = lightColors(EntregaBlue, EntregaBlueDark, PrimitiveLongs.accent)

val darkColorScheme = darkColors(EntregaBlue, EntregaBlueDark, EntregaGreen)

@Composable
fun EntregaDigitalTheme(
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // This TypedArray is read again on every recomposition and must be recycled after use, which
    // the last line does.
    val appearance = context.obtainStyledAttributes(2132082709, ThemeAttributes.attrs)
    MaterialTheme(
        colors     = if (appearance.getBoolean(0,false)) darkColorScheme else lightColorScheme,
        typography = AppTypography,
        shapes     = AppShapes,
        content    = content
    )
    appearance.recycle()
}
