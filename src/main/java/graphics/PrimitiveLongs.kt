package graphics

import androidx.compose.ui.graphics.Color

/** Colour values of the Compose theme that are not brand colours. */
object PrimitiveLongs {
    val accent = Color(0xFFFF8F00)
}
