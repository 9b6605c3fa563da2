package com.garreno.app.ui.main.product_detail

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.productdetail.nav.DownloadCertificate
import com.garreno.app.repository.ProductsRepository
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.SeenRequest
import session.DownloadManager2

class ProductDetailViewModel(
    val repository: ProductsRepository,
    val downloadManager: DownloadManager2,
) : ViewModel() {

    /** The product to load; set again to reload it. */
    val productId = MutableLiveData<Int?>()
    val responseDetails = productId.switchMap(ProductDetailViewModelResponseDetails1(this))

    val addFavorite = RequestTrigger<Int?>()
    val favoriteResponse = addFavorite.switchMap(ProductDetailViewModelFavoriteResponse1(this))

    val removeFavorite = RequestTrigger<Int?>()
    val removeFavoriteResponse = removeFavorite.switchMap(ProductDetailViewModelRemoveFavoriteResponse1(this))

    val seenLesson = MutableLiveData<SeenRequest>()
    val responseSeenLesson = seenLesson.switchMap(ProductDetailViewModelResponseSeenLesson1(this))

    /** The downloaded certificate file, opened once it arrives. */
    val certificate = MutableLiveData<DownloadCertificate?>()

    /** The product's lessons downloaded to the device. */
    var downloads: List<DownloadItem>? = null
    val downloadItems: List<DownloadItem>?
        get() = downloads

    /** Scroll state of the modules list, kept while the screen's view is gone. */
    var savedState: Parcelable? = null
}
