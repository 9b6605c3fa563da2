package callbacks

import com.garreno.persistence.model.User
import com.onesignal.OneSignal
import org.json.JSONObject

/**
 * After a login, tags this device with the user, so that pushes can be sent to them.
 */
class UserCallback(private val user: User) : OneSignal.OSGetTagsHandler {
    override fun tagsAvailable(tags: JSONObject?) {
        val userTags = JSONObject()
            .put("user_id", user.id.toString())
            .put("name", user.name.orEmpty())
            .put("email", user.email.orEmpty())
        OneSignal.sendTags(userTags)
    }
}
