package com.garreno.app

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.state.Resource
import backend.Backend
import app.glide.AppPreferences
import com.garreno.persistence.repository.local.MyDatabase
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Base of tests that run the app against the backend stand-in (stubs/backend): the stand-in starts before
 * the Application, so the app's Retrofit clients are built on its URL.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {

    companion object {
        lateinit var backend: Backend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = Backend.start()
        }
    }

    /** Each test meets the stand-in as the seed gives it, whatever the tests before it changed. */
    @Before
    fun freshBackend() {
        backend = Backend.start()
    }

    /** The app keeps these for its process; each test starts the app as a new process would. */
    @After
    fun endProcess() {
        AppPreferences.instance = null
        MyDatabase.instance?.close()
        MyDatabase.instance = null
    }

    /** Observes a repository result until it leaves LOADING (runs the main looper meanwhile). */
    protected fun <T> await(live: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        val observer = Observer<Resource<T>> { last = it }
        live.observeForever(observer)
        val end = System.currentTimeMillis() + 10_000
        while ((last == null || last?.status == Resource.Status.LOADING) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        live.removeObserver(observer)
        return last!!
    }
}
