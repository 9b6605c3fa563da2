/*
 * Wraps stories content in MaterialTheme, with the default dark colors when darkTheme is true and
 * the default light ones otherwise.
 */
package br.com.alvebex.stories.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
fun StoriesTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colors = if (darkTheme) darkColors() else lightColors(), content = content)
}
