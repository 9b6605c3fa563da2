/*
 * Compose Material typography on the app font family, plus default shapes.
 */
package style

import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import theme.AppFontFamily

val AppTypography = Typography(defaultFontFamily = AppFontFamily)

val AppShapes = Shapes()
