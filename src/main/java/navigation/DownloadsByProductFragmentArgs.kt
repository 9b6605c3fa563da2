/*
 * Round-trips one parcelable under "product". toBundle writes the key that fromBundle requires.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garreno.persistence.model.DownloadsByProduct

/** Arguments of DownloadsByProductFragment: the product whose downloads it lists ("product"). */
data class DownloadsByProductFragmentArgs(val product: DownloadsByProduct) : NavArgs {
    /**
     * This key must match the one fromBundle reads.
     */
    fun toBundle(): Bundle = Bundle().apply { putParcelable("product", product) }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): DownloadsByProductFragmentArgs {
            bundle.classLoader = DownloadsByProductFragmentArgs::class.java.classLoader
            // This untyped getParcelable is deprecated, which is why the warning is suppressed. A
            // key that is absent, or present but null, raises IllegalArgumentException.
            val product = bundle.getParcelable<DownloadsByProduct>("product")
                ?: throw IllegalArgumentException("Argument \"product\" is missing and does not have an android:defaultValue")
            return DownloadsByProductFragmentArgs(product)
        }
    }
}
