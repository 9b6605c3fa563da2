/*
 * Calls each repository once, taken from Koin through repo<T>(), against the backend that
 * BackendTest sets up, and checks the shape of the answer. await() gives a Resource whose data
 * holds the parsed body on success. On failure its status is ERROR, and error carries the parsed
 * error body when the server sent one, or stays null when the call threw. The last two tests pin
 * down those two failure cases.
 */
package com.garreno.app.data

import app.state.Resource
import com.garreno.app.BackendTest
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
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.io.File

/** One call of each repository, from the Koin modules that MyApplication starts, against the backend stand-in. */
class RepositoriesTest : BackendTest() {

    /**
     * The reified type picks the Koin definition, so each test only names the repository it needs.
     */
    private inline fun <reified T : Any> repo(): T = GlobalContext.get().get()

    @Test
    fun homeIsBuiltFromTheCategories() {
        val home = await(repo<ProductsRepository>().getHome()).data!!
        assertEquals(listOf("Start here", "Free lessons", "Courses"), home.categories!!.map { it.title })
        // The third category holds these two courses, in this order.
        assertEquals(listOf("Portrait masterclass", "Night photography"), home.categories!![2].products!!.map { it.name })
    }

    @Test
    fun feedShowsNewestPostFirst() {
        val feed = await(repo<CommunityRepository>().getSocialCommunity(CommunityRequest(0))).data!!
        val texts = feed.posts!!.map { it.desc }
        // The live post's index must be at least 0 and below the poll post's index, so both are
        // present and the live post comes first.
        assertTrue(texts.toString(), texts.indexOf("Live Q&A") in 0 until texts.indexOf("What do you shoot most?"))
    }

    @Test
    fun loginGivesTheAccountWithAToken() {
        val user = await(repo<UserRepository>().login(LoginRequest("ana@example.com", "secret1"))).data!!
        assertEquals("Ana Lima", user.name)
        assertTrue(!user.api_token.isNullOrEmpty())
    }

    @Test
    fun searchFindsAProductByName() {
        val names = await(repo<SearchRepository>().search("portrait")).data!!.results!!.map { it.product?.name }
        assertTrue(names.toString(), names.contains("Portrait masterclass"))
    }

    @Test
    fun uploadedFileIsServedBack() {
        val bytes = byteArrayOf(1, 2, 3, 4)
        val file = File.createTempFile("photo", ".png").apply { writeBytes(bytes) }
        val url = await(repo<FilesRepository>().uploadFile(RequestFileUpload(image = file, fileName = "photo.png"))).data!!.file!!
        // The returned URL is fetched with a plain OkHttp client, outside the app's own client,
        // and its bytes must match the uploaded ones.
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(bytes, served)
    }

    @Test
    fun errorBodyGivesMessageAndCode() {
        // getUser without signing in gets a 401, and its body becomes the ErrorResponse.
        val result = await(repo<UserRepository>().getUser())
        assertEquals(Resource.Status.ERROR, result.status)
        assertEquals(ErrorResponse("Please log in", 401), result.error)
    }

    @Test
    fun exceptionGivesAnError() {
        // A null product id makes the call fail with an exception rather than an error body, so
        // error stays null.
        val result = await(repo<ProductsRepository>().getProductDetail(null))
        assertEquals(Resource.Status.ERROR, result.status)
        assertNull(result.error)
    }
}
