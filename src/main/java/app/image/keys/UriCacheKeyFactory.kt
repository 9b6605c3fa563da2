package app.image.keys

import android.net.Uri
import app.imageload.RequestContext

class UriCacheKeyFactory : KeyFactory {
    override fun createKey(
        source: Any,
        requestContext: RequestContext,
    ): String {
        val uri = source as Uri
        return if (uri.scheme != "android.resource") {
            uri.toString()
        } else {
            // Resource URIs get the night-mode bits appended so day and night variants get separate keys
            val uiModeKey =
                requestContext.context.resources.configuration.uiMode and
                    android.content.res
                        .Configuration.UI_MODE_NIGHT_MASK
            "$uri-$uiModeKey"
        }
    }
}
