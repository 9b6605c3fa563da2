package com.garreno.app.utils

import androidx.core.content.FileProvider as FileUriProvider

/**
 * File provider registered by the app for sharing files through content:// URIs.
 */
class MyFileProvider : FileUriProvider()
