/*
 * Shows one product as a collapsing header above a RecyclerView. The list's ConcatAdapter holds
 * the module adapters, and one LessonAdapter is inserted after the open module. onCreate takes the
 * product from the navigation arguments. onViewCreated wires the list, the header fade, the
 * buttons and the observers, then syncProductId sets productId, which starts the load that fills
 * the list. A module tap flips accordion_open on the product's modules so that at most one stays
 * open, then rebuilds the lesson adapter. The download-status receiver is registered only between
 * onResume and onPause, and the list's scroll state goes into the view model when the view is
 * destroyed.
 */
package com.garreno.app.ui.main.product_detail

import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.cast.util.isConnected
import app.productdetail.nav.LessonAdapter
import app.productdetail.nav.ModuleAdapter
import app.productdetail.nav.ModuleListener
import app.productdetail.nav.ProductDetailClickListener
import app.productdetail.nav.ProductDetailFragmentArgs
import app.productdetail.nav.ProductDetailHost
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.ProductDetailFragmentBinding
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Module
import com.garreno.persistence.model.Product
import kotlinx.coroutines.launch
import session.CurrentUser
import session.DownloadManager2
import kotlin.math.abs

/**
 * A product: its header (cover, next lesson, progress, rating, favourite, certificate, description) and its modules,
 * each opening into its lessons. Argument "product" (required) and "lesson" (optional, opened once the product loads).
 */
class ProductDetailFragment : BaseFragment(), ProductDetailHost, ModuleListener {

    val binding get() = _binding as ProductDetailFragmentBinding

    /**
     * Built lazily without synchronisation through helper factories given this fragment, so it
     * must be read from one thread only.
     */
    val viewModel: ProductDetailViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ProductDetailFragmentViewModel2(this, ProductDetailFragmentViewModel1(this))
    )

    /**
     * NavArgsLazy reads the arguments on first access. onCreate and syncProductId both use it.
     */
    val navArgsDelegate by NavArgsLazy(ProductDetailFragmentArgs::class, ProductDetailFragmentNavArgs1(this))

    /**
     * Set from the arguments in onCreate. Module taps rewrite the accordion_open flags of its
     * modules, and the toolbar title and the lesson adapter read it.
     */
    var product: Product? = null
    // Shows the last loaded product (and again on each resume); a newer load cancels it, so an older one never lands last
    var productJob: kotlinx.coroutines.Job? = null

    // One ModuleAdapter per module; the open module is followed by a LessonAdapter with its lessons.
    val concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
            .build()
    )
    /**
     * Nullable so that onDestroyView can drop it, while concatAdapter itself lives as long as the
     * fragment.
     */
    var layoutManager: LinearLayoutManager? = null

    var savedPosition = 0
    /**
     * Runs from 0 when the header is fully expanded to 1 when it is fully collapsed. For example,
     * an offset of -150 with a scroll range of 300 gives 0.5.
     */
    var currentHeaderAlpha = 0f
    /**
     * The id of the open module, or null when every module is closed.
     */
    var selectedModuleId: Int? = null
    var isLoaded = false
    var isInitial = true
    var isExpandedFlag = false
    var validDownloadCount = 0

    /**
     * onDestroyView clears both handlers, so nothing still queued on them runs after the view is
     * gone.
     */
    val timerHandler = Handler(Looper.getMainLooper())
    val pendingHandler = Handler(Looper.getMainLooper())

    val sessionManager: CurrentUser
        get() = getCastState()

    val accessManager: DownloadManager2
        get() = getPreferences()

    /**
     * One receiver per fragment, registered in onResume and unregistered in onPause.
     */
    private val downloadReceiver = LessonDownloadReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once per fragment instance, not each time the view is recreated.
        product = navArgsDelegate.product
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ProductDetailFragmentBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)

        layoutManager = LinearLayoutManager(requireContext())
        binding.modulesRecycler.layoutManager = layoutManager
        binding.modulesRecycler.adapter = concatAdapter

        binding.appBar.addOnOffsetChangedListener { appBar, verticalOffset ->
            currentHeaderAlpha = abs(verticalOffset).toFloat() / appBar.totalScrollRange
            headerAlpha(currentHeaderAlpha)
        }

        // The retry button and the four header buttons share one listener class, told apart by the
        // number passed with the fragment.
        binding.errorLayout.retryButton.setOnClickListener(ProductDetailClickListener(this, 0))
        binding.headerHolder.favoriteBtn.setOnClickListener(ProductDetailClickListener(this, 1))
        binding.headerHolder.certificateBtn.setOnClickListener(ProductDetailClickListener(this, 2))
        binding.headerHolder.infoBtn.setOnClickListener(ProductDetailClickListener(this, 3))
        binding.headerHolder.contentBtn.setOnClickListener(ProductDetailClickListener(this, 4))
        binding.castButton.setOnClickListener(ChromecastHeaderClickListener(this))

        setObservers()
        // Setting productId starts the load that ProductDetailStateObserver renders.
        syncProductId()
    }

    private fun setObservers() {
        viewModel.responseDetails.observe(viewLifecycleOwner, ProductDetailStateObserver(this))
        // The three request responses share one observer.
        viewModel.favoriteResponse.observe(viewLifecycleOwner, ProductDetailFragmentSetObservers5)
        viewModel.removeFavoriteResponse.observe(viewLifecycleOwner, ProductDetailFragmentSetObservers5)
        viewModel.responseSeenLesson.observe(viewLifecycleOwner, ProductDetailFragmentSetObservers5)
        viewModel.certificate.observe(viewLifecycleOwner, ProductDetailFragmentSetObservers6(this))
        // Launched in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeValidDownloadCountWhenResumed(this@ProductDetailFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // Not exported, so other apps cannot deliver to it. Its action is "status_" followed by
        // the package name, for example status_a.b for package a.b.
        ContextCompat.registerReceiver(
            requireContext(),
            downloadReceiver,
            IntentFilter("status_" + requireContext().packageName),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        updateCastStatus()
    }

    override fun onPause() {
        // Paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(downloadReceiver)
        super.onPause()
    }

    override fun onDestroyView() {
        // Kept in the view model, which outlives this view.
        viewModel.savedState = layoutManager?.onSaveInstanceState()
        timerHandler.removeCallbacksAndMessages(null)
        pendingHandler.removeCallbacksAndMessages(null)
        // Detaches the fragment-lifetime concatAdapter from the recycler that is being destroyed.
        binding.modulesRecycler.adapter = null
        layoutManager = null
        super.onDestroyView()
    }

    /** Loads (again) the product of the arguments. */
    fun syncProductId() {
        // Setting the same id again still makes switchMap run the load again.
        viewModel.productId.value = navArgsDelegate.product.id
    }

    /**
     * Returns the LiveData after attaching an observer to it, so each call adds one more observer.
     */
    fun observeValidDownloadCount() =
        DownloadHelper.getValidDownloadCount(requireContext(), requireContext().packageName)
            .apply { observe(viewLifecycleOwner, validDownloadCountObserver(this@ProductDetailFragment)) }

    suspend fun getProductDownloadsAndSetData(product: Product?) = getProductDownloadsAndSetData(this, product)

    fun openLesson(lesson: Lesson) {
        launchOnResumed(openLessonAction(lesson, this))
    }

    /** Drops the modules list so that the next load builds it anew, and loads the product again. */
    fun removeAllAdapters() {
        for (adapter in concatAdapter.adapters) {
            concatAdapter.removeAdapter(adapter)
        }
        syncProductId()
    }

    /** Shows, after its module, the lessons of the first module marked open (only one module is open at a time). */
    fun openFirstExpandedModule(modules: List<Module>?) {
        // Any old lesson list is removed first, so at most one shows, and none shows when no
        // module is open.
        for (adapter in concatAdapter.adapters) {
            if (adapter is LessonAdapter) {
                concatAdapter.removeAdapter(adapter)
            }
        }
        val module = modules?.firstOrNull { it.accordion_open == true } ?: return
        selectedModuleId = module.id
        // Finds the ModuleAdapter whose first module id matches. If there is none, the index is -1
        // and the lessons go in at position 0.
        val index = concatAdapter.adapters.indexOfFirst { it is ModuleAdapter && it.getFirstModuleId() == module.id }
        val lessonAdapter = LessonAdapter()
        lessonAdapter.downloadManager = getPreferences()
        lessonAdapter.lessons = module.lessons
        lessonAdapter.module = module
        lessonAdapter.product = product
        lessonAdapter.host = this
        // Required because the ConcatAdapter uses ISOLATED_STABLE_IDS, which rejects child
        // adapters that lack stable ids.
        lessonAdapter.setHasStableIds(true)
        concatAdapter.addAdapter(index + 1, lessonAdapter)
    }

    // A module's header was tapped: it opens (closing the others) or closes.
    override fun onModuleClick(module: Module) {
        // True when the tapped module was closed or its flag was null.
        val open = module.accordion_open != true
        // With modules 4 and 7 and module 4 open, tapping 7 leaves 4 false and 7 true. Tapping 7
        // again leaves both false.
        product?.modules?.forEach { it.accordion_open = open && it.id == module.id }
        selectedModuleId = if (open) module.id else null
        for (adapter in concatAdapter.adapters) {
            if (adapter is ModuleAdapter) {
                // Each ModuleAdapter redraws its first row so that it shows the new open state.
                adapter.notifyItemChanged(0)
            }
        }
        openFirstExpandedModule(product?.modules)
        // Gives the newly made LessonAdapter the lesson currently playing on Cast.
        updateCastStatus()
    }

    /** The collapsing header: the product's name shows in the toolbar as the header scrolls away. */
    fun headerAlpha(alpha: Float) {
        // The title is set again on each call, so it follows the current product.
        binding.toolbarTitle.text = product?.name
        binding.toolbarTitle.alpha = alpha
    }

    /** A load starts: the cover image hides and the loaders show. */
    fun resetHeaderAnimation() {
        binding.headerHolder.coverImg.animate().cancel()
        binding.headerHolder.coverImg.alpha = 0f
        binding.headerHolder.loader.root.visibility = View.VISIBLE
        binding.loaderHolder.root.alpha = 1f
        binding.loaderHolder.root.visibility = View.VISIBLE
    }

    /** A load ended: the loader that covers the list fades away. */
    fun fadeOutCover() {
        // The loader stays VISIBLE at alpha 0 after 300 ms, and resetHeaderAnimation brings its
        // alpha back to 1.
        binding.loaderHolder.root.animate().alpha(0f).setDuration(300).start()
    }

    /** Shows the cast button while a Cast device is connected, and marks the lesson playing on it. */
    fun updateCastStatus() {
        val context = castContext
        binding.castButton.visibility = if (context != null && context.isConnected()) View.VISIBLE else View.GONE
        // The content id is read as an Int. Without a session, or with an id that is not a number,
        // this is null, which clears the mark.
        val castLessonId = context?.sessionManager?.currentCastSession?.remoteMediaClient?.mediaInfo?.contentId?.toIntOrNull()
        for (adapter in concatAdapter.adapters) {
            // Only adapters whose value differs get redrawn in full.
            if (adapter is LessonAdapter && adapter.currentLessonId != castLessonId) {
                adapter.currentLessonId = castLessonId
                adapter.notifyDataSetChanged()
            }
        }
    }
}
