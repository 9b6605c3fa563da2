/*
 * Stores any object as JSON text in private shared preferences under a key and reads it back into
 * a given class. It also logs purchase, view and selection events to Firebase Analytics.
 */
package app.glide

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson

class AppPreferences(private val context: Context) {

    private val sharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    private val gson = Gson()

    /**
     * Created on the first tracking call.
     */
    val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }

    fun save(value: Any?, key: String) {
        // A null value puts null, which shared preferences treat as removing the key. apply
        // updates memory at once and writes to disk in the background.
        sharedPreferences.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    /**
     * A missing key gives null. The stored JSON must fit cls, since Gson parses it into that
     * class.
     */
    fun <T> get(cls: Class<T>, key: String): T? =
        sharedPreferences.getString(key, null)?.let { gson.fromJson(it, cls) }

    fun trackPurchase(contentId: String, price: Double, contentType: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, contentId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            putDouble(FirebaseAnalytics.Param.VALUE, price)
        })
    }

    fun trackView(contentId: String, contentType: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, contentId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        })
    }

    fun trackEvent(contentId: String, contentType: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, contentId)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        })
    }

    companion object {
        /**
         * Shared instance holder, null until something assigns it.
         */
        var instance: AppPreferences? = null
    }
}
