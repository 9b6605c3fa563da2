/*
 * Every method passes straight to AppPreferences, so all of them share one JSON-in-preferences
 * store. The home object lives under the key "home".
 */
package app.glide

import com.garreno.persistence.model.Home

class SecureStorage(private val preferences: AppPreferences) {

    fun <T> get(cls: Class<T>, key: String): T? = preferences.get(cls, key)

    fun put(value: Any?, key: String) = preferences.save(value, key)

    fun <T> read(cls: Class<T>, key: String): T? = get(cls, key)

    fun <T> getObject(cls: Class<T>, key: String): T? = get(cls, key)

    fun save(value: Any?, key: String) = put(value, key)

    fun putObject(value: Any?, key: String) = put(value, key)

    fun saveHome(home: Home) = put(home, "home")

    fun getHome(): Home? = get(Home::class.java, "home")
}
