/*
 * Registers app-level singletons: Glide with default request options, preference and secure
 * storage, a session object restored from storage, a store, and a download manager. CurrentUser is
 * built from the two storage singletons. DownloadManager2 receives CurrentUser after construction.
 */
package com.garreno.app.di

import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garreno.app.R
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.User
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import store.DefaultStore
import session.CurrentUser
import session.DownloadManager2
import app.glide.AppPreferences
import app.glide.SecureStorage

internal object AppModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module): Unit = with(module) {
        single {
            RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .centerCrop()
        }
        // get() resolves the RequestOptions single above, so requests show the placeholder and
        // crop to centre unless overridden.
        single {
            Glide.with(androidContext())
                .applyDefaultRequestOptions(get())
        }
        // Reuses the static AppPreferences.instance when it is already set, so Koin and direct
        // static callers share one object.
        single {
            val context = androidContext()
            // Shared instance, created on first use
            if (AppPreferences.instance == null) {
                AppPreferences.instance = AppPreferences(context)
            }
            AppPreferences.instance!!
        }
        single { SecureStorage(get()) }
        // Storage and LiveData fields are assigned first because the restore steps below go
        // through secureStorage.
        single {
            CurrentUser().apply {
                secureStorage = get()
                preferences = get()
                userLiveData = MutableLiveData()
                configsLiveData = MutableLiveData()
                castKeyLiveData = MutableLiveData()

                // Restores the saved user if one is stored; otherwise the session is cleared.
                secureStorage.get(User::class.java, "logged_user")?.run {
                    setUser(this)
                } ?: clearUser()

                val configs = secureStorage.get(Configs::class.java, "configs")
                configsLiveData.value = configs
                // Whatever was read, even null, is written straight back under the same key.
                secureStorage.put(configs, "configs")

                setCastKey(secureStorage.get(String::class.java, "cast_key"))
            }
        }
        single { DefaultStore() }
        single {
            DownloadManager2(androidContext(), get()).apply {
                this.currentUser = get()
            }
        }
    }
}
