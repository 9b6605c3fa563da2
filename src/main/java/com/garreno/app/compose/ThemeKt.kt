package com.garreno.app.compose

import androidx.compose.material.MaterialTheme
import androidx.compose.material.i_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import common.ThemeAttributes
import graphics.PrimitiveLongs
import palette.EntregaBlue
import palette.EntregaBlueDark
import palette.EntregaGreen
import style.AppShapes
import style.AppTypography

val lightColorScheme = i_2.c(EntregaBlue, EntregaBlueDark, PrimitiveLongs.accent)

val darkColorScheme = i_2.d(EntregaBlue, EntregaBlueDark, EntregaGreen, 4088)

@Composable
fun EntregaDigitalTheme(
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val appearance = context.obtainStyledAttributes(2132082709, ThemeAttributes.attrs)
    MaterialTheme(
        colors     = if (appearance.getBoolean(0,false)) darkColorScheme else lightColorScheme,
        typography = AppTypography,
        shapes     = AppShapes,
        content    = content
    )
    appearance.recycle()
}
