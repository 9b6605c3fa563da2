/*
 * Fills the product detail screen's header and module list from a product, rerunning the whole
 * update each time the fragment's view lifecycle reaches RESUMED. Each pass reads and writes state
 * kept on the fragment and its view model, such as downloads, savedPosition, selectedModuleId, the
 * concat adapter and isLoaded, so later passes animate only changed progress, reuse existing
 * module adapters and skip reopening a lesson. Header widgets are set first, then the module
 * adapters are rebuilt or refreshed, then cast status, a pending lesson and the loaders are
 * handled last.
 */
package com.garreno.app.ui.main.product_detail

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import animation.ProgressAnimation
import app.productdetail.nav.ModuleAdapter
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.Product
import diff.ModuleDiffCallback
import interpolator.ProgressInterpolator
import app.media2.loadImage
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Suspends until the view lifecycle is destroyed; a null product hides the module list, shows the
 * footer, leaves the progress bar untouched and looks downloads up under id 0.
 */
public suspend fun getProductDownloadsAndSetData(fragment: ProductDetailFragment, product: Product?) {
    // The block is cancelled when the view drops below RESUMED and started afresh on the next
    // resume, so every step below must stay correct when repeated.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val context = fragment.requireContext()
        // Downloads are looked up for the product shown by this update.
        fragment.viewModel.downloads = DownloadHelper.getProductDownloads(product?.id ?: 0, context)
        // Stored before the later steps, which read the image, description, favorite and rating
        // through fragment.product rather than the parameter.
        fragment.product = product
        fragment.headerAlpha(fragment.currentHeaderAlpha)
        val modules = product?.modules
        if (modules != null && !modules.isEmpty()) {
            fragment.binding.modulesRecycler.visibility = View.VISIBLE
            fragment.binding.footerHolder.root.visibility = View.GONE
        } else {
            fragment.binding.modulesRecycler.visibility = View.GONE
            fragment.binding.footerHolder.root.visibility = View.VISIBLE
        }
        val coverImg = fragment.binding.headerHolder.coverImg
        val drawable: Drawable? = coverImg.drawable
        // An ImageView can hold a BitmapDrawable whose bitmap is null, so that case also counts as
        // having no image.
        var hasImage = drawable != null
        if (hasImage && drawable is BitmapDrawable) {
            hasImage = drawable.bitmap != null
        }
        // The image is loaded only when the cover is empty; in both branches the cover fades to
        // full opacity over 600 ms.
        if (!hasImage) {
            fragment.binding.headerHolder.coverImg.loadImage(fragment.product?.image.toString())
            fragment.binding.headerHolder.coverImg.animate().alpha(1.0f).setDuration(600).start()
        } else {
            fragment.binding.headerHolder.coverImg.animate().alpha(1.0f).setDuration(600).start()
        }
        fragment.binding.headerHolder.contentNameLayout.visibility = View.VISIBLE
        fragment.binding.headerHolder.contentBtn.visibility = View.VISIBLE
        val contentBtn = fragment.binding.headerHolder.contentBtn
        contentBtn.text = product?.next_lesson?.button_title ?: ""
        val contentName = fragment.binding.headerHolder.contentName
        contentName.text = product?.next_lesson?.lesson?.name ?: ""
        val infoBtn = fragment.binding.headerHolder.infoBtn
        val description = fragment.product?.description
        // The info button shows only for a non-empty description, and the favorite button below
        // only for a logged-in user.
        infoBtn.visibility = if (!description.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val favoriteBtn = fragment.binding.headerHolder.favoriteBtn
        favoriteBtn.visibility = if (fragment.sessionManager.isLoggedIn()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val favoriteIcon = fragment.binding.headerHolder.favoriteIcon
        // Picks one of two drawable resources by favorite state; a null product or favorite flag
        // counts as not favorite.
        val res = if (fragment.product?.favorite == true) {
            2131230972
        } else {
            2131230971
        }
        favoriteIcon.setImageResource(res)
        if (product != null) {
            // A missing percent is treated as 0.
            val percent = product.percent ?: 0f
            val productProgressBar = fragment.binding.headerHolder.productProgressBar
            productProgressBar.visibility = View.VISIBLE
            val progressLabel = fragment.binding.headerHolder.progressLabel
            progressLabel.visibility = View.VISIBLE
            progressLabel.text = product.progress_str ?: ""
            fragment.binding.headerHolder.productProgressBar.progress = fragment.savedPosition
            // savedPosition holds the last rounded percent shown, so the bar animates only when
            // the rounded value changes; for example savedPosition 40 and percent 72.4 animate
            // from 40 to 72.4 and then store 72.
            if (percent.roundToInt() != fragment.savedPosition) {
                fragment.binding.headerHolder.productProgressBar.progress = fragment.savedPosition
                val animation = ProgressAnimation(
                    fragment.binding.headerHolder.productProgressBar,
                    fragment.savedPosition.toFloat(),
                    percent
                )
                // Duration is max(500, round(12 × percent)) ms: 72.4 gives 869 ms, while 30 gives
                // 360 and so 500 ms.
                animation.duration = 500L.coerceAtLeast((12 * percent).roundToLong())
                animation.interpolator = ProgressInterpolator()
                fragment.savedPosition = percent.roundToInt()
                val pendingHandler = fragment.pendingHandler
                // Clearing the handler drops a start queued by an earlier pass, so only the newest
                // animation begins, 100 ms later.
                pendingHandler.removeCallbacksAndMessages(null)
                pendingHandler.postDelayed({
                    fragment.binding.headerHolder.productProgressBar.startAnimation(animation)
                }, 100L)
            }
        }
        val ratingAvg = fragment.product?.ratingAvg?.toString()
        // The rating layout is only ever made visible here, and only with access and a rating; 4.5
        // is displayed as 4,5.
        if (ratingAvg != null && fragment.accessManager.hasAccess()) {
            fragment.binding.headerHolder.ratingLayout.visibility = View.VISIBLE
            fragment.binding.headerHolder.rating.text = ratingAvg.replace(".", ",")
        }
        // The item animator is removed while adapters are refreshed or added and restored
        // afterwards, so these bulk changes are not animated.
        fragment.binding.modulesRecycler.itemAnimator = null
        // A non-empty concat adapter means an earlier pass already built adapters, so those are
        // refreshed instead of added again.
        if (fragment.concatAdapter.itemCount != 0) {
            val modules2 = product?.modules ?: arrayListOf()
            for (module in modules2) {
                // With a selected module, only the module with that id is marked open and the rest
                // closed; without one, accordion_open keeps the value from the product data.
                if (fragment.selectedModuleId != null) {
                    module.accordion_open = module.id == fragment.selectedModuleId
                }
            }
            val adapters = fragment.concatAdapter.adapters
            // Each adapter is matched to a new module by the id of its first module; adapters with
            // no match keep their old data, and modules without an adapter get none in this
            // branch.
            adapters.asReversed().forEachIndexed { _, adapter ->
                val moduleId = if (adapter is ModuleAdapter) adapter.getFirstModuleId() else null
                val module2 = modules2.firstOrNull { it.id == moduleId }
                if (module2 != null) {
                    (adapter as ModuleAdapter).setModules(mutableListOf(module2))
                }
            }
            fragment.openFirstExpandedModule(modules2)
            val layoutManager = fragment.layoutManager
            if (layoutManager != null) {
                // Reapplies the scroll state kept in the view model after the adapters have been
                // refreshed.
                layoutManager.onRestoreInstanceState(fragment.viewModel.savedState)
            }
        } else {
            // One ModuleAdapter per module; with PREVENT_WHEN_EMPTY, RecyclerView waits until an
            // adapter has items before restoring saved scroll state into it.
            product?.modules?.forEachIndexed { _, module ->
                val adapter = ModuleAdapter(ModuleDiffCallback())
                adapter.listener = fragment
                adapter.setHasStableIds(true)
                adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                adapter.setModules(mutableListOf(module))
                fragment.concatAdapter.addAdapter(adapter)
            }
            fragment.openFirstExpandedModule(product?.modules)
        }
        fragment.binding.modulesRecycler.itemAnimator = DefaultItemAnimator()
        val certificateBtn = fragment.binding.headerHolder.certificateBtn
        certificateBtn.visibility = if (product?.product_with_certificate == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val certificateBtn2 = fragment.binding.headerHolder.certificateBtn
        val typedValue = TypedValue()
        // The resolved borderless ripple becomes the certificate button's background only when a
        // certificate URL exists; otherwise the background is cleared with 0.
        fragment.requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)
        val certificateUrl = product?.certificateUrl
        if (certificateUrl.isNullOrEmpty()) {
            certificateBtn2.setBackgroundResource(0)
        } else {
            certificateBtn2.setBackgroundResource(typedValue.resourceId)
        }
        val certificateIcon = fragment.binding.headerHolder.certificateIcon
        val certificateUrl2 = product?.certificateUrl
        // The icon is one of two drawables, chosen by whether a certificate URL exists.
        certificateIcon.setImageResource(
            if (certificateUrl2.isNullOrEmpty()) {
                2131230941
            } else {
                2131230942
            }
        )
        fragment.updateCastStatus()
        // isLoaded is set before opening, so a lesson from the navigation arguments opens on the
        // first pass only and not on every resume.
        if (fragment.navArgsDelegate.lesson != null && !fragment.isLoaded) {
            fragment.isLoaded = true
            fragment.openLesson(fragment.navArgsDelegate.lesson!!)
        }
        // Loaders are hidden last, after the content has been filled.
        fragment.fadeOutCover()
        fragment.binding.headerHolder.loader.root.visibility = View.GONE
        fragment.binding.loaderHolder.root.visibility = View.GONE
    }
}
