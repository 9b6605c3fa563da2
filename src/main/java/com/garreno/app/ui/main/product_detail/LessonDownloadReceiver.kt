/*
 * Reacts to a download broadcast by reading the DownloadItem from the intent. While the fragment's
 * view is resumed, it reloads the product's downloads into the view model and redraws the matching
 * lesson row, found by module id and then lesson id across the concat adapter's LessonAdapters,
 * last to first.
 */
package com.garreno.app.ui.main.product_detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.productdetail.nav.LessonAdapter
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem
import kotlinx.coroutines.launch

class LessonDownloadReceiver(private val fragment: ProductDetailFragment) :BroadcastReceiver() {
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context?, intent: Intent?) {
            // The extra key is the DownloadItem class name. API 33 and up use the typed lookup,
            // older versions the untyped one with a safe cast, so a missing or wrong-typed extra
            // gives null.
            val downloadItem = intent?.let {
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelableExtra(DownloadItem::class.java.name, DownloadItem::class.java)
                } else {
                    it.getParcelableExtra(DownloadItem::class.java.name) as? DownloadItem
                }
            }

            val foundModuleId = downloadItem?.module_id
            val foundLessonId = downloadItem?.lesson_id
            // A broadcast lacking either id is ignored.
            if (foundModuleId != null && foundLessonId != null) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // The block reruns each time the view returns to RESUMED, so downloads reload
                    // after every resume until the view lifecycle is destroyed.
                    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // A null product falls back to id 0.
                        fragment.viewModel.downloads = DownloadHelper.getDownloads(fragment.product?.id ?: 0,fragment.requireContext())
                        for (adapter in fragment.concatAdapter.adapters.reversed()) {

                            // The loop does not stop at the first matching adapter, so every
                            // LessonAdapter with this module id is checked.
                            if (adapter is LessonAdapter) {

                                val moduleId = adapter.module?.id
                                if (moduleId != null && moduleId == foundModuleId) {
                                    // Only the first matching lesson is refreshed.
                                    run search@{
                                        adapter.lessons?.forEachIndexed { index, lesson ->
                                            if (lesson.id == foundLessonId) {
                                                adapter.notifyItemChanged(index)
                                                return@search
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    }
                }
            }
    }
}
