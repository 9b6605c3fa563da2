// Stand-in for com.amplifyframework:aws-storage-s3's AWSS3StoragePlugin, because no registry serves that artifact in any
// version. It registers as the storage plugin under the real key and answers every storage call through its error callback.
package com.amplifyframework.storage.s3

import android.content.Context
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageCategoryBehavior
import com.amplifyframework.storage.StorageException
import com.amplifyframework.storage.StoragePlugin
import org.json.JSONObject
import java.lang.reflect.Proxy

class AWSS3StoragePlugin : StoragePlugin<Any?>(), StorageCategoryBehavior by unavailable {
    override fun getPluginKey(): String = "awsS3StoragePlugin"
    override fun configure(pluginConfiguration: JSONObject?, context: Context) {}
    override fun getEscapeHatch(): Any? = null
    override fun getVersion(): String = "stand-in"
}

@Suppress("UNCHECKED_CAST")
private val unavailable = Proxy.newProxyInstance(
    StorageCategoryBehavior::class.java.classLoader, arrayOf(StorageCategoryBehavior::class.java)
) { _, _, args ->
    (args.last() as Consumer<StorageException>).accept(StorageException("S3 storage is not available", "stand-in plugin"))
    null
} as StorageCategoryBehavior
