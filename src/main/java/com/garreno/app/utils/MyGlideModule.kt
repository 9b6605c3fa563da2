package com.garreno.app.utils

import module.BaseGlideModule

import android.content.Context

import app.media.MediaHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.f_2

import java.io.InputStream

class MyGlideModule : BaseGlideModule(15) {

    override fun registerComponents(context: Context, glide: Glide, registry: f_2) {
        // Register MediaHelper as the loader for String -> InputStream conversion
        registry.c(String::class.java, InputStream::class.java, MediaHelper(19))
    }
}
