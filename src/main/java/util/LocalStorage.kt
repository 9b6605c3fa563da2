/*
 * Passes reads and writes straight to the preferences; put takes the value before the key.
 */
package util

import app.glide.AppPreferences

class LocalStorage(private val preferences: AppPreferences) {

    fun <T> get(cls: Class<T>, key: String): T? = preferences.get(cls, key)

    fun put(value: Any?, key: String) = preferences.save(value, key)
}
