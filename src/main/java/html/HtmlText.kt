package html

import android.text.Html
import android.text.Spanned

/** Parses HTML text for a TextView (API 24+ form). */
fun fromHtmlText(text: String): Spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
