/*
 * Hooks the app into Glide's generated API so that String models load through UrlStreamLoader.
 */
package com.garreno.app.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

import android.content.Context

import app.glide.UrlStreamLoader

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry

import java.io.InputStream

@GlideModule
class MyGlideModule : AppGlideModule() {

    /**
     * prepend puts this factory ahead of Glide's built-in String loaders, so it is tried first for
     * String to InputStream requests.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Register UrlStreamLoader as the loader for String -> InputStream conversion
        registry.prepend(String::class.java, InputStream::class.java, UrlStreamLoader.Factory())
    }
}
