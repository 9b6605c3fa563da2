package com.garreno.app.home

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.AppRunner
import com.garreno.app.BackendTest
import com.garreno.app.R
import com.garreno.app.repository.ProductsRepository
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.attachments.AttachmentItem
import kotlinx.coroutines.runBlocking
import com.garreno.persistence.model.SeenRequest
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import session.CurrentUser
import java.io.File
import java.time.Duration

/** Starts the app signed in and drives its screens by what they show. */
abstract class CatalogTest : BackendTest() {

    lateinit var activity: FragmentActivity
    val products: ProductsRepository get() = GlobalContext.get().get()

    fun signIn(email: String = "ana@example.com", password: String = "secret1") {
        val session = GlobalContext.get().get<CurrentUser>()
        session.setUser(await(GlobalContext.get().get<UserRepository>().login(LoginRequest(email, password))).data!!)
        session.markTermsAccepted()
    }

    fun start(email: String = "ana@example.com", password: String = "secret1") {
        signIn(email, password)
        launch()
    }

    fun launch() {
        activity = AppRunner.launch() as FragmentActivity
        settle()
    }

    /** Lets network answers arrive and a second pass (delayed steps and animations run), and lays the window out so that lists bind their rows. */
    fun settle() {
        AppRunner.idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        repeat(2) {
            activity.window.decorView.apply {
                measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2400, MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 2400)
            }
            AppRunner.idle(200)
        }
    }

    fun texts() = AppRunner.texts(activity).map { it.trim() }
    fun screen() = AppRunner.describe(activity.window.decorView)

    /** Fails, with what the screen shows, unless each of [shown] is the text of a visible view. */
    fun assertShows(vararg shown: String) = org.junit.Assert.assertTrue(screen(), texts().containsAll(shown.toList()))

    fun view(text: String): View {
        fun find(v: View): View? = if (v.visibility != View.VISIBLE) null
            else if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView) ?: throw AssertionError("\"$text\" is not shown:\n" + screen())
    }

    /** Taps the view showing [text] (or the nearest parent that takes taps). */
    fun tap(text: String) = tap(generateSequence(view(text)) { it.parent as? View }.first { it.hasOnClickListeners() })

    fun tap(id: Int) = tap(activity.findViewById<View>(id))

    fun tap(view: View) {
        view.performClick()
        settle()
    }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** The product cards of the home row under the category [title]. */
    fun cards(title: String): List<View> {
        val header = generateSequence(view(title)) { it.parent as? View }.first { it.parent is RecyclerView }
        val home = header.parent as RecyclerView
        val row = home.getChildAt(home.indexOfChild(header) + 1).findViewById<RecyclerView>(R.id.productsRecyclerView)
        return (0 until row.childCount).map { row.getChildAt(it).findViewById(R.id.card) }
    }

    /** What the app asked Android to open last (a browser, a file viewer), or null. */
    fun opened() = shadowOf(activity.application).nextStartedActivity

    /** A lesson downloaded earlier: its row in the Downloads table and its file ([bytes]), with the [attachments] it kept. */
    fun downloaded(lessonId: Int, productId: Int, product: String, name: String, type: String, file: String,
                   bytes: ByteArray = "%PDF-1.4".toByteArray(), attachments: List<AttachmentItem>? = null): DownloadItem {
        val path = File(activity.filesDir, "downloads/$file").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        val item = DownloadItem(lesson_id = lessonId, product_id = productId, product_name = product, lesson_name = name,
            lesson_type = type, lesson_file = file, download_status = 3, download_path = path.path, attachments = attachments)
        runBlocking { DownloadHelper.addDownload(activity, item) }
        return item
    }

    /** The options menu of the comment or reply showing [text], then its entry [title]. */
    fun choose(text: String, title: String) {
        val row = generateSequence(view(text)) { it.parent as? View }
            .first { it.findViewById<View>(R.id.optionsBtn) != null || it.findViewById<View>(R.id.imgOption) != null }
        tap(row.findViewById<View>(R.id.optionsBtn) ?: row.findViewById(R.id.imgOption))
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.isVisible && it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        settle()
    }

    /** The positive button of the dialog that shows. */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    fun completeProduct1() = listOf(101, 102).forEach { await(products.seenLesson(SeenRequest(it, null, 100f))) }

    /** Runs [block] while the backend answers every call with an error. */
    fun <T> backendDown(block: () -> T): T = try { backend.up = false; block() } finally { backend.up = true }
}
