package app.downloads

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garreno.app.R
import com.garreno.persistence.model.DownloadsByProduct

/** From the downloads screen to the downloads of one product ("product"). */
data class DownloadsDirections(val product: DownloadsByProduct) : NavDirections {
    override val actionId: Int = R.id.action_downloadsFragment_to_downloadsByProductFragment

    override val arguments: Bundle
        get() = Bundle().apply { putParcelable("product", product) }
}
