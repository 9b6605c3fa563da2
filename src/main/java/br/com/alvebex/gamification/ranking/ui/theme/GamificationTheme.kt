package br.com.alvebex.gamification.ranking.ui.theme

import androidx.compose.runtime.Composable
import com.garreno.app.compose.EntregaDigitalTheme

/** Theme of the gamification screens: the app's Compose theme. */
@Composable
fun GamificationTheme(content: @Composable () -> Unit) {
    EntregaDigitalTheme(content)
}
