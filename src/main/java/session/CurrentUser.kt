/*
 * Holds the signed-in user in memory and mirrors each change to secure storage and to LiveData
 * that screens observe; it also keeps the cast key and the terms flag. Its lateinit fields must be
 * set before any method that uses them runs, and many methods are other names for the same reads.
 */
package session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.glide.AppPreferences
import app.glide.SecureStorage
import app.state.AuthResource
import app.state.AuthResource.AuthStatus
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.User

class CurrentUser {

    lateinit var secureStorage: SecureStorage
    lateinit var preferences: AppPreferences
    lateinit var userLiveData: MutableLiveData<AuthResource<User>>
    lateinit var configsLiveData: MutableLiveData<Configs?>
    lateinit var castKeyLiveData: MutableLiveData<String?>

    val loginState = MutableLiveData<Boolean>()

    val authState: LiveData<AuthResource<User>>
        get() = userLiveData

    /**
     * Only setUser changes this, and the user getters read it here rather than from storage, so a
     * fresh instance reports no user until setUser is called.
     */
    private var user: User? = null

    val storage: SecureStorage
        get() = secureStorage

    val liveConfigs: MutableLiveData<Configs?>
        get() = configsLiveData

    val configs: Configs?
        @JvmName("configsValue") get() = configsLiveData.value

    val tvName: LiveData<String?>
        get() = castKeyLiveData

    val castName: LiveData<String?>
        get() = castKeyLiveData

    fun setUser(user: User?) {
        this.user = user
        secureStorage.put(user, "logged_user")
        // Setting a LiveData value has to happen on the main thread, so setUser and setCastKey
        // must be called there.
        userLiveData.value = AuthResource(
            if (user != null) AuthStatus.AUTHENTICATED else AuthStatus.NOT_AUTHENTICATED,
            user
        )
        loginState.value = user != null
    }

    fun saveUser(user: User?) = setUser(user)

    fun clearUser() = setUser(null)

    fun getUser(): User? = user

    fun currentUser(): User? = user

    fun getId(): Int? = user?.id

    fun currentUserId(): Int? = user?.id

    fun getSessionId(): Int? = user?.id

    fun isLoggedIn(): Boolean = user != null

    fun getConfigs(): Configs? = configsLiveData.value

    fun configs(): Configs? = configsLiveData.value

    fun currentConfigs(): Configs? = configsLiveData.value

    /**
     * Only an explicit true counts; a null user or a null flag means no.
     */
    fun isRecordingAllowed(): Boolean = user?.is_producer == true

    // The stories screen's name for the same rule: producers may record the screen
    fun isOffline(): Boolean = isRecordingAllowed()

    fun isModerator(): Boolean = user?.is_moderator == true

    fun isActive(): Boolean = isModerator()

    fun setCastKey(key: String?) {
        castKeyLiveData.value = key
        secureStorage.put(key, "cast_key")
    }

    fun setCastCode(code: String?) = setCastKey(code)

    /**
     * Both a null and an empty key count as not connected.
     */
    fun isTvConnected(): Boolean = !castKeyLiveData.value.isNullOrEmpty()

    fun isCasting(): Boolean = isTvConnected()

    fun markTermsAccepted() = secureStorage.put(true, "terms_accepted")

    fun accept() = markTermsAccepted()

    /**
     * An absent stored flag reads as not accepted.
     */
    fun isAccepted(): Boolean = secureStorage.get(Boolean::class.java, "terms_accepted") == true

    fun isTermsAccepted(): Boolean = isAccepted()
}
