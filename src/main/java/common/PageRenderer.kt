/*
 * Renders one PDF page into a bitmap: it opens the page, scales the height to keep proportions,
 * fills the bitmap white and draws the page. The finally block closes the page even if drawing
 * throws, since PdfRenderer allows only one open page at a time. The caller owns the renderer and
 * must close it.
 */
package common

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer

/** Draws the pages of [renderer] as bitmaps [width] pixels wide, keeping each page's proportions. */
class PageRenderer(
    private val renderer: PdfRenderer,
    private val config: Bitmap.Config,
    private val width: Int,
) {
    fun render(index: Int): Bitmap {
        val page = renderer.openPage(index)
        try {
            // Integer math, multiplying first: width 1080 on a 612 x 792 page gives 1080*792/612 =
            // 1397.
            val height = width * page.height / page.width
            val bitmap = Bitmap.createBitmap(width, height, config)
            // Painted white first so transparent areas of the page do not render as transparent.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            return bitmap
        } finally {
            page.close()
        }
    }
}
