package callbacks

import com.onesignal.OneSignal
import org.json.JSONObject

/**
 * After a logout, removes every push tag that the logged-in user left on this device.
 */
class LogoutCallback : OneSignal.OSGetTagsHandler {
    override fun tagsAvailable(tags: JSONObject?) {
        val keys = tags?.keys()?.asSequence()?.toList() ?: return
        if (keys.isNotEmpty()) {
            OneSignal.deleteTags(keys)
        }
    }
}
