package common

import com.garreno.app.R

/** Attributes the Compose theme reads from the style Theme.App.Compose: index 0 tells whether it is dark. */
object ThemeAttributes {
    val attrs = intArrayOf(R.attr.isDarkTheme)
}
