package app.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader

import java.io.InputStream

/** Loads an image URL given as a String through Glide's GlideUrl loader, with Glide's default request headers. */
class UrlStreamLoader(concreteLoader: ModelLoader<GlideUrl, InputStream>) : BaseGlideUrlLoader<String>(concreteLoader) {

    override fun handles(model: String): Boolean = model.startsWith("http://") || model.startsWith("https://")

    override fun getUrl(model: String, width: Int, height: Int, options: Options): String = model

    /** The String to InputStream loader factory that MyGlideModule registers (MediaHelper kind 19). */
    class Factory : ModelLoaderFactory<String, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            val loader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
            return UrlStreamLoader(loader)
        }

        override fun teardown() {}
    }
}
