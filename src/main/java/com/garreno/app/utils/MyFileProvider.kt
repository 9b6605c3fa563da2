package com.garreno.app.utils

import provider.FileUriProvider

/**
 * File provider registered by the app for sharing files through content:// URIs.
 */
class MyFileProvider : FileUriProvider()
