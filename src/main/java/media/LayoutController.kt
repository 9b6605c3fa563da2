package media

import android.view.ViewGroup

// Holds the media shown behind the big carousel.
class LayoutController(val container: ViewGroup) {

    fun clearMedia() {
        container.background = null
    }
}
