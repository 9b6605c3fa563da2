package app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.media2.loadImage

// Image view of the catalog cards: loads a remote image by its URL, or shows a drawable in its place.
class RemoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    fun setImageURI(uri: String) {
        loadImage(uri)
    }

    fun setActualImageResource(resId: Int) {
        setImageResource(resId)
    }
}
