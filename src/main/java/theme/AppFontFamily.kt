package theme

import androidx.compose.ui.text.font.FontFamily

/** The app's font in Compose texts. */
val AppFontFamily: FontFamily = FontFamily.SansSerif
