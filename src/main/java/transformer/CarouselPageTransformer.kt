package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

// Shrinks and fades the highlight pages as they move away from the centre of the carousel.
class CarouselPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        page.scaleY = 1f - offset * 0.1f
        page.alpha = 1f - offset * 0.5f
    }
}
