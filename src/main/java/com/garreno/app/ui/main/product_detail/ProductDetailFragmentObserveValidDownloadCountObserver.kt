/*
 * Copies each reported download count onto the fragment; a null count throws.
 */
package com.garreno.app.ui.main.product_detail

internal fun validDownloadCountObserver(fragment: ProductDetailFragment): (Int?) -> Unit = { count ->
    fragment.validDownloadCount = count!!
}
