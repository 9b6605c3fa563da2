package palette

import androidx.compose.ui.graphics.Color

/** Brand colours of the Compose screens. */
val EntregaBlue = Color(0xFF1565C0)
val EntregaBlueDark = Color(0xFF0D47A1)
val EntregaGreen = Color(0xFF2E7D32)
