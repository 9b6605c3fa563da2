package com.garreno.app.utils

import androidx.core.content.FileProvider

/**
 * File provider registered by the app for sharing files through content:// URIs.
 */
class MyFileProvider : FileProvider()
