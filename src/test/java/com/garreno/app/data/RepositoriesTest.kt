package com.garreno.app.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.state.Resource
import com.garreno.app.BackendTest
import com.garreno.app.di.appModule
import com.garreno.app.di.networkModule
import com.garreno.app.di.repositoryModule
import com.garreno.app.di.storageModule
import com.garreno.app.repository.CommunityRepository
import com.garreno.app.repository.FilesRepository
import com.garreno.app.repository.ProductsRepository
import com.garreno.app.repository.SearchRepository
import com.garreno.app.repository.UserRepository
import com.garreno.persistence.model.CommunityRequest
import com.garreno.persistence.model.ErrorResponse
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.RequestFileUpload
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.annotation.Config
import java.io.File

/**
 * One call of each repository, through the app's own Koin modules, against the backend stand-in.
 * MyApplication can't start under Robolectric yet (OneSignal, Firebase, ... need their stand-ins), so this test
 * starts the app's data modules itself on a plain Application; once MyApplication starts, drop @Config and koin().
 */
@Config(application = Application::class)
class RepositoriesTest : BackendTest() {

    @Before
    fun koin() {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(appModule, networkModule, repositoryModule, storageModule)
        }
    }

    private inline fun <reified T : Any> repo(): T = GlobalContext.get().get()

    @Test
    fun homeIsBuiltFromTheCategories() {
        val home = await(repo<ProductsRepository>().getHome()).data!!
        assertEquals(listOf("Start here", "Free lessons", "Courses"), home.categories!!.map { it.title })
        assertEquals(listOf("Portrait masterclass", "Night photography"), home.categories!![2].products!!.map { it.name })
    }

    @Test
    fun feedShowsNewestPostFirst() {
        val feed = await(repo<CommunityRepository>().getSocialCommunity(CommunityRequest(0))).data!!
        assertEquals("Live Q&A", feed.posts!!.first().desc)
    }

    @Test
    fun loginGivesTheAccountWithAToken() {
        val user = await(repo<UserRepository>().login(LoginRequest("ana@example.com", "secret1"))).data!!
        assertEquals("Ana Lima", user.name)
        assertTrue(!user.api_token.isNullOrEmpty())
    }

    @Test
    fun searchFindsAProductByName() {
        val body = await(repo<SearchRepository>().search("portrait")).data!!.string()
        assertTrue(body, body.contains("Portrait masterclass"))
    }

    @Test
    fun uploadedFileIsServedBack() {
        val bytes = byteArrayOf(1, 2, 3, 4)
        val file = File.createTempFile("photo", ".png").apply { writeBytes(bytes) }
        val url = await(repo<FilesRepository>().uploadFile(RequestFileUpload(image = file, fileName = "photo.png"))).data!!.file!!
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(bytes, served)
    }

    @Test
    fun errorBodyGivesMessageAndCode() {
        val result = await(repo<UserRepository>().getUser())
        assertEquals(Resource.Status.ERROR, result.status)
        assertEquals(ErrorResponse("Please log in", 401), result.error)
    }

    @Test
    fun exceptionGivesAnError() {
        val result = await(repo<ProductsRepository>().getProductDetail(null))
        assertEquals(Resource.Status.ERROR, result.status)
        assertNull(result.error)
    }
}
