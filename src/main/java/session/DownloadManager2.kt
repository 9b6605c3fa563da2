package session

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import androidx.lifecycle.LiveData
import com.garreno.app.api.TransferApi
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DownloadManager2(
    private val context: Context,
    private val transferApi: TransferApi,
) {

    lateinit var currentUser: CurrentUser

    val configStore: CurrentUser
        get() = currentUser

    val store: CurrentUser
        get() = currentUser

    val castStateLive: LiveData<String?>
        get() = currentUser.castKeyLiveData

    fun getConfigs(): Configs? = currentUser.getConfigs()

    fun getUser(): User? = currentUser.getUser()

    fun getUserId(): Int? = currentUser.getId()

    fun isLoggedIn(): Boolean = currentUser.isLoggedIn()

    fun getUserLoginState(): Boolean = currentUser.isLoggedIn()

    fun isCasting(): Boolean = currentUser.isCasting()

    fun isConnected(): Boolean = currentUser.isTvConnected()

    fun isCastEnabled(): Boolean = !getConfigs()?.cast_url.isNullOrEmpty()

    fun canComment(): Boolean = isLoggedIn()

    // Lesson and product ratings are shown to users who may rate (LessonAdapter, the product detail header)
    fun canRate(): Boolean = isLoggedIn()

    fun hasAccess(): Boolean = canRate()

    // The share button of the post detail (MixedContentAdapter) shows to users who may share: the share is counted for them
    fun isShareEnabled(): Boolean = isLoggedIn()

    // The download settings of the lesson lists: downloads are kept per user id, so they are offered once logged in
    val settings: DownloadManager2
        get() = this

    fun isEnabled(): Boolean = isLoggedIn()

    // The download limits of the configs: devices per account and downloads kept per device
    val deviceLimit: Int
        get() = getConfigs()?.features?.pandaConfig?.deviceLimit ?: 0

    val assetLimit: Int
        get() = getConfigs()?.features?.pandaConfig?.assetLimit ?: 0

    fun isAnonymousModeEnabled(): Boolean =
        currentUser.storage.get(Boolean::class.java, "anonymous_mode_saved") == true

    // Anonymous comments are offered where the configs allow them
    fun canPostAnonymously(): Boolean = isLoggedIn() && getConfigs()?.features?.enableAnonymousComments == true

    fun isTablet(): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    fun isDarkTheme(): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    suspend fun download(url: String): String? = downloadFile(url)

    suspend fun downloadFile(url: String): String? = withContext(Dispatchers.IO) {
        val body = transferApi.downloadFile(url).body() ?: return@withContext null
        val name = File(Uri.parse(url).lastPathSegment ?: "download").name
            .takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "download"
        val file = File(context.cacheDir, name)
        body.byteStream().use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        file.absolutePath
    }
}
