/*
 * Builds the home screen: an app bar whose layout is picked from the home data, a strip of tags,
 * and a vertical list whose ConcatAdapter gets a header adapter plus a horizontal product adapter
 * for each category. Each emission of the view model's configuredHome goes to updateHome. It
 * rebuilds the app bar only when the computed bar type changes or no bar exists, then fills it,
 * sets up the tags, attaches the shared ConcatAdapter and launches setCategoriesRecycler in a
 * coroutine. Picking a tag empties the ConcatAdapter and resubmits the tag list, and deselecting
 * restores it. onResume posts delayed work on main-thread handlers and adds the cast listener, and
 * onPause saves the horizontal scroll states and removes that listener. onStop cancels the job,
 * animations, timer and every handler callback, and onDestroyView detaches the adapters so they
 * can be reattached to the next view.
 */
package com.garreno.app.ui.main.home

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import animation.SnappyItemAnimator
import app.cast.util.isConnected
import com.bumptech.glide.Glide
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.HomeFragmentBinding
import com.garreno.app.ui.main.home.carousel.LiveButtonViewHolder
import com.garreno.persistence.model.Highlight
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.HomeCategory
import com.garreno.persistence.model.HomeCover
import com.garreno.persistence.model.HomeTag
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.navigation.ActionOnlyNavDirections
import com.google.android.material.transition.MaterialSharedAxis
import app.ui.widgets.PageIndicatorDecoration
import app.ui.widgets.SpacingItemDecoration
import app.click.DiffCallback
import ext.setupRecyclerViewState
import app.highlight.HighlightAdapter
import app.home.adapter.HomeCategoryAdapter
import app.home.adapter.HomeOffsetListener
import app.home.adapter.HomeProductArgs
import homescreen.LessonClickListener
import homescreen.ProductClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import media.LayoutController
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.adapter.MixedContentAdapter
import app.home.adapter.HomeDelayedAction
import app.home.adapter.HomeClickListener
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.BlurTransformation
import transformer.CarouselPageTransformer
import util.DrawableTarget
import app.media2.getScreenWidth
import app.media2.isContextAlive
import app.media2.loadImage

/**
 * Acts as the product and lesson click listener handed to the product adapters and to the main
 * fragment's action handling.
 */
class HomeFragment : BaseFragment(), ProductClickListener, LessonClickListener {


  override fun onLessonClick(lesson: Lesson) {
    // Sets a forward Z-axis exit and a backward re-enter of 600 ms each before handing off the
    // action, so the leave and the return animate as a pair.
    exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
      setDuration(600L)
    }
    reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
      setDuration(600L)
    }



    // A lesson without an action does nothing beyond leaving the transitions set.
    lesson.action?.run {
      getMainFragment()?.handleAction(this, lesson = lesson)
    }
  }


  /**
   * Created at most once per fragment instance, on the first updateHome that reaches the list
   * setup; the functions that touch it before that check isInitialized and return.
   */
  lateinit var concatAdapter: ConcatAdapter

  /**
   * Separate handlers per kind of delayed work; onStop clears all three with
   * removeCallbacksAndMessages(null), so no posted runnable fires after the fragment stops.
   */
  private val carouselHandler = Handler(Looper.getMainLooper())
  private val cardHandler = Handler(Looper.getMainLooper())
  val callbackHandler = Handler(Looper.getMainLooper())
  var categoriesJob: Job? = null
  /**
   * Read only in onResume: when true, the phone path skips posting the delayed highlight-timer
   * cancel.
   */
  var delayedShown = false

  /**
   * Created once and reused across app bar rebuilds; it is removed from the current bar before it
   * is added again and when the view is destroyed.
   */
  private var appBarListener: HomeOffsetListener? = null

  /**
   * Casts the base class's binding, so it is valid only between onCreateView and view destruction.
   */
  val binding get() = _binding as HomeFragmentBinding

  /**
   * The inflated app bar layout, kept at index 0 of the root; lookups go through it with safe
   * calls, so they do nothing while it is null.
   */
  var contentView: View? = null

  @JvmField var highlightTimer: CountDownTimer? = null

  private var layoutController: LayoutController? = null

  private lateinit var carouselAdapter: HighlightAdapter

  /**
   * Picking a tag calls selectTag with no home, which rebuilds the strip from this adapter's own
   * current items; the owner callback clears the selection instead.
   */
  private val tagsAdapter =
    MixedContentAdapter(DiffCallback(19)).apply {
      selectedId = { _: Int, tag: HomeTag -> selectTag(tag, null) }
      owner = { _: Int, _: HomeTag -> deselectTags() }
    }

  /**
   * Lazy because loading needs an attached context; the single instance lets updateBlinkButton
   * check whether it is already running.
   */
  private val blinkAnimation: Animation by lazy {
    AnimationUtils.loadAnimation(
      requireContext(), R.anim.preferences_blink
    )
  }

  /**
   * Created disabled, so back presses pass through until something enables it; when enabled it
   * deselects the tags.
   */
  val backCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      deselectTags()
    }
  }

  private val castStateListener =
    CastStateListener { updateCastIcon() }

  /**
   * Both forward the matching action of the tapped highlight to the main fragment, and a highlight
   * without that action is ignored.
   */
  private val firstButtonListener: (Highlight) -> Unit = { id: Highlight -> id.first_button_action?.let { action -> getMainFragment()?.handleAction(action) } }
  private val secondButtonListener: (Highlight) -> Unit = { id: Highlight -> id.last_button_action?.let { action -> getMainFragment()?.handleAction(action) } }
  /**
   * One shared instance, so unregistering it before registering keeps it attached to the pager at
   * most once.
   */
  private val pagerCallback = HomePageChangeCallback(this)

  val viewModel: HomeViewModel by viewModel()

  // Adds a category header adapter and its horizontal product list at the given position.
  fun addCategoryAdapter(category: HomeCategory, position: Int) {
    // Before the list is set up there is nothing to add to, so the call is dropped. Each category
    // takes two slots: a call with position 4 puts the header at 4 and the products at 5.
    if (!::concatAdapter.isInitialized) return
    // The screen width goes to the product adapter, presumably to size the items in the horizontal
    // row.
    val width = requireActivity().getScreenWidth()
    val categoryAdapter = HomeCategoryAdapter().apply {
      setHasStableIds(true)
      stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
      submitList(mutableListOf(category))
    }
    concatAdapter.addAdapter(position, categoryAdapter)
    val productsAdapter = ProductsHorizontalWrapperAdapter(this, this, width).apply {
      stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
      setHasStableIds(true)
      submitList(mutableListOf(category))
    }
    concatAdapter.addAdapter(position + 1, productsAdapter)
  }

  fun cancelHighlightTimer() {
    highlightTimer?.cancel()
    highlightTimer = null
  }

  fun removeAllAdapters() {
    if (!::concatAdapter.isInitialized) return
    // Removes every child adapter, last first, from a copy of the list, leaving the ConcatAdapter
    // attached but empty.
    concatAdapter.adapters.asReversed().forEachIndexed { _, adapter ->
      concatAdapter.removeAdapter(adapter)
    }
  }

  // Re-emits the current value so observers refresh on resume.
  fun notifyHomeActive() {
    val homeActive = viewModel.homeActive
    // A null value becomes false. MutableLiveData notifies even when the value is unchanged, so
    // true stays true and still triggers observers.
    homeActive.value = homeActive.value == true
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setFadeThroughTransitions()
    // Any result under this key, whatever its content, runs the login check.
    setFragmentResultListener("request_key_confirm_email") { _, _ -> redirectIfNotLoggedIn() }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // The bar stays transparent while home is shown; onStop restores main_background and onResume
    // reapplies the transparency.
    requireActivity().window.statusBarColor = Color.TRANSPARENT
    _binding = HomeFragmentBinding.inflate(inflater, container, false)

    // Held until onViewCreated has rendered the cached home and calls
    // startPostponedEnterTransition.
    postponeEnterTransition()
    return binding.root
  }

  override fun onDestroyView() {
    // The listener is detached from the current bar before contentView is cleared, since after
    // that the bar can no longer be found.
    val listener = appBarListener
    if (listener != null) {
      contentView?.findViewById<AppBarLayout>(R.id.appbar)?.removeOnOffsetChangedListener(listener)
    }

    // The adapters are fields that outlive the view, so they are detached here; the next
    // updateHome reattaches them, and the list branch restores the scroll states.
    contentView?.findViewById<ViewPager2>(R.id.viewPager)?.adapter = null
    contentView?.findViewById<RecyclerView>(R.id.sections)?.adapter = null
    binding.homeRecyclerView.adapter = null

    // Dropped with the view; the carousel_card branch creates a new one for the next view.
    layoutController = null
    super.onDestroyView()
    // Cleared after super, so the next updateHome sees no bar and rebuilds it even when the bar
    // type is unchanged.
    contentView = null

  }

  override fun onPause() {
    super.onPause()
    // Each horizontal product row writes its scroll position into viewModel.scrollState, which
    // updateHome reads back when it reattaches the existing ConcatAdapter.
    if (::concatAdapter.isInitialized) {
      concatAdapter.adapters.forEach { adapter ->
        (adapter as? ProductsHorizontalWrapperAdapter)?.saveScrollState(viewModel.scrollState)

      }
    }

    // Paired with the add in onResume, so the listener is registered only while the fragment is
    // resumed.
    castContext?.removeCastStateListener(castStateListener)
  }

  override fun onResume() {
    super.onResume()
    notifyHomeActive()

    requireActivity().window.statusBarColor = Color.TRANSPARENT
    updateCastIcon()

    // Tablets start the highlight timer after 4 seconds. On phones the timer is cancelled after 5
    // seconds when notifications are disabled, or when there is no main fragment (the != false
    // test passes on null), unless delayedShown is set.
    if (preferences.isTablet())
      carouselHandler.postDelayed({ startHighlightTimer() }, 4000)
    else {
      if (getMainFragment()?.areNotificationsDisabled() != false && !delayedShown)
        cardHandler.postDelayed({ cancelHighlightTimer() }, 5000)
    }

    castContext?.addCastStateListener(castStateListener)


  }

  override fun onStop() {
    // Stops the category fill, the blink on the first button and the live-button animation of the
    // visible page before the timers and handlers are cleared.
    categoriesJob?.cancel()
    contentView?.findViewById<AppCompatButton>(R.id.first_button)?.clearAnimation()
    blinkAnimation.cancel()
    val pager = contentView?.findViewById<ViewPager2>(R.id.viewPager)
    // ViewPager2's first child is its internal RecyclerView; only the holder at the current page
    // is checked, and only a LiveButtonViewHolder has its animation cancelled.
    if (pager != null) {
      (pager.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(pager.currentItem)?.let { (it as? LiveButtonViewHolder)?.cancelLiveButtonAnimation() }
    }
    contentView?.findViewById<ViewPager2>(R.id.viewPager)?.unregisterOnPageChangeCallback(pagerCallback)
    cancelHighlightTimer()

    // Drops pending delayed posts, such as the 4-second timer start or the 5-second cancel, that
    // resume scheduled.
    carouselHandler.removeCallbacksAndMessages(null)
    cardHandler.removeCallbacksAndMessages(null)
    callbackHandler.removeCallbacksAndMessages(null)

    // Restores the opaque status bar color that onCreateView and onResume replaced.
    val color = ContextCompat.getColor(requireContext(), R.color.main_background)
    requireActivity().window.statusBarColor = color
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val state = viewModel.scrollState

    val restoredStates = HashMap<String, Parcelable>()
    val keys = mutableSetOf<String>()

    // Collects every readable Parcelable stored under the nested scroll_state_bundle; keys whose
    // value is missing or not a Parcelable are skipped.
    val nestedBundle = state?.getBundle("scroll_state_bundle")
    if (nestedBundle != null) {
      for (key in nestedBundle.keySet()) {
        // Android 13 and later use the typed getParcelable; older releases use the deprecated
        // untyped form with a safe cast.
        val productState: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          nestedBundle.getParcelable(key, Parcelable::class.java)
        } else {
          @Suppress("DEPRECATION")
          nestedBundle.getParcelable<Parcelable>(key) as? Parcelable
        }
        if (productState != null) {
          restoredStates[key] = productState
        }
      }
    }

    binding.retryLayout.contentText.text = getString(R.string.no_connection)
    binding.retryLayout.confirmButton.text = getString(R.string.try_again)
    binding.retryLayout.root.gravity = Gravity.TOP

    // Retrying re-emits homeActive so the view model's observers can load the home again.
    binding.errorLayout.retryButton.setOnClickListener { notifyHomeActive() }



    // Tied to the view lifecycle, so the callback is removed with the view and added again for the
    // next one.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    viewModel.errorMessageUpdate.observe(viewLifecycleOwner) { message -> showErrorDialog(message) }

    viewModel.configuredHome.observe(viewLifecycleOwner) { home -> updateHome(home) }
    viewModel.selectedTagLiveData.observe(viewLifecycleOwner, HomeTagObserver(this)::invoke)

    preferences.castStateLive.observe(viewLifecycleOwner) { updateCastIcon() }
    // Auth state changes are handled by HomeAuthObserver with this fragment.
    getCastState().authState.observe(viewLifecycleOwner, HomeAuthObserver(this)::invoke)

    // Draws the cached home at once; updateHome returns immediately when it is null, so the first
    // frame may have no app bar.
    updateHome(viewModel.currentHome)

    startPostponedEnterTransition()
  }


  fun selectTag(tag: HomeTag, homeObj: Home?) {
    // The category list is emptied first, so only content for the chosen tag is added back.
    removeAllAdapters()

    // Given a home, its tags are used; otherwise the tags currently shown in the strip are reused.
    val contentList = homeObj?.tags ?: tagsAdapter.currentList.map { it as HomeTag }
    val list = ArrayList<HomeTag>()

    // The new list is a placeholder tag at index 0 followed only by entries whose id matches the
    // chosen tag, marked selected. Selecting B from [A, B, C] gives [placeholder, B selected].
    val initialTag = HomeTag(label = null)
    list.add(0, initialTag)

    for (current in contentList) {
      if (current.id == tag.id) {
        list.add(current.copy(isSelected = true))
      }
    }


    // selectedTag is stored only after the diff is committed.
    tagsAdapter.submitList(list.toList()) { viewModel.selectedTag = tag }
  }

  fun startHighlightTimer() {
    val h = viewModel.currentHome
    // A missing home or a timer value of 0 or less only cancels. Otherwise the old timer is
    // cancelled before the new one starts, so the field holds at most one running timer.
    val rawTimer = h?.highlight_timer ?: 0L
    if (rawTimer > 0L) {
      cancelHighlightTimer()
      highlightTimer = HighlightTimer(rawTimer, this).start()
    } else {
      cancelHighlightTimer()
    }
  }

  fun updateCastIcon() {
    // Counts as casting if either the preferences or the cast context reports a connection;
    // visibility depends only on whether casting is enabled.
    val isCasting =
      preferences.isConnected() || castContext?.isConnected() == true

    contentView?.findViewById<ImageView>(R.id.iconCast)?.isVisible = preferences.isCastEnabled()

    contentView?.findViewById<ImageView>(R.id.iconCast)?.setImageResource(
      if (isCasting) R.drawable.ic_cast_conected_white else R.drawable.ic_cast_white
    )
  }

  fun updateHome(home: Home?) {
    val home = home ?: return
    val highlights = home.highlights
    // The type is carousel when highlights is non-null and non-empty, otherwise card.
    val appbartype = if (!highlights.isNullOrEmpty()) "carousel" else "card"

    // With the same type and an existing bar only the menu button is refreshed. Going from a
    // carousel to a home with empty highlights changes the type to card and rebuilds the bar.
    if (appbartype == viewModel.appbarType && contentView != null) {
      updateMenuButton(home)
    } else {
      val onFirstBtn = firstButtonListener
      val onSecondBtn = secondButtonListener

      // The trailer item layout is used only when the type is carousel_card, ignoring case.
      val viewType = if (appbartype.equals("carousel_card", ignoreCase = true))
        R.layout.item_highlight_with_trailer_layout
      else
        R.layout.item_highlight_layout

      // A new highlight adapter is made on every rebuild, so the pager below is detached first and
      // then attached to this adapter in the branch further down.
      carouselAdapter = HighlightAdapter(DiffCallback(22)).apply {
        onFirstButtonClick = onFirstBtn
        onLastButtonClick = onSecondBtn
        this.viewType = viewType
      }

      // The old pager and any playing media are released before the bar they belong to is
      // replaced.
      contentView?.findViewById<ViewPager2>(R.id.viewPager)?.adapter = null
      layoutController?.clearMedia()
      layoutController = null


      val layout = when (appbartype) {
        "card" -> R.layout.appbar_with_card
        "carousel" -> R.layout.appbar_with_carousel
        "carousel_card" -> R.layout.appbar_with_big_carousel
        else -> R.layout.appbar_simple
      }

      // Index 0 is removed only when it holds an app bar, so the first build inserts the bar and
      // later builds swap it.
      if (binding.root[0].findViewById<AppBarLayout?>(R.id.appbar) != null) {
        binding.root.removeViewAt(0)
      }

      // Inflated with the root as parent for layout params but not attached, then added at index 0
      // so it sits before the list.
      contentView = LayoutInflater.from(requireContext()).inflate(layout, binding.root, false)
      binding.root.addView(contentView, 0)

      // Every app bar layout used here must contain a toolbar with this id, or the non-null
      // assertion throws.
      setupToolbar(contentView?.findViewById<MaterialToolbar>(R.id.toolbar)!!)

      if (appBarListener == null) {
        appBarListener = HomeOffsetListener(this)
      }

      // Removing before adding keeps the shared offset listener registered once on the new bar.
      contentView?.findViewById<AppBarLayout?>(R.id.appbar)?.removeOnOffsetChangedListener(appBarListener)
      contentView?.findViewById<AppBarLayout?>(R.id.appbar)?.addOnOffsetChangedListener(appBarListener)
      contentView?.findViewById<ImageButton?>(R.id.navSearch)?.setOnClickListener { navigateToSearch() }
      contentView?.findViewById<ImageButton?>(R.id.navDownload)?.setOnClickListener { navigateToDownloads() }

      contentView?.findViewById<ImageButton?>(R.id.navAlert)?.setOnClickListener { navigateToNotifications() }

      contentView?.findViewById<TextView?>(R.id.notificationCount)?.setOnClickListener { navigateToNotifications() }

      contentView?.findViewById<ImageView?>(R.id.iconCast)
        ?.setOnClickListener(HomeAppBarClickListener(this))

      // The number tells the shared click listener which control was tapped: 1 first button, 2
      // last button, 3 menu.
      contentView?.findViewById<AppCompatButton?>(R.id.first_button)
        ?.setOnClickListener(HomeClickListener(this, 1))

      contentView?.findViewById<AppCompatButton?>(R.id.last_button)
        ?.setOnClickListener(HomeClickListener(this, 2))

      contentView?.findViewById<ImageView?>(R.id.MenuButton)?.setOnClickListener(HomeClickListener(this, 3))

      updateCastIcon()
      updateMenuButton(home)


      val vmState = viewModel
      // The type is stored in the view model and under state.home.appbartype in ssh, and it is
      // compared on the next update.
      vmState.appbarType = appbartype
      vmState.ssh["state.home.appbartype"] = appbartype
    }

    run {
      when (viewModel.appbarType) {
        "carousel" -> {
          val highlights = home.highlights
          updateNotificationIcon()
          val viewPager = contentView?.findViewById<ViewPager2>(R.id.viewPager)

          viewPager?.let {
            // Decorations and the transformer are added only when the pager has no adapter, so
            // they are not stacked; the page callback and the timer are reset on every update.
            if (it.adapter == null) {
              it.adapter = carouselAdapter
              it.addItemDecoration(PageIndicatorDecoration())
              it.setPageTransformer(CarouselPageTransformer())
            }
            it.unregisterOnPageChangeCallback(pagerCallback)
            it.registerOnPageChangeCallback(pagerCallback)
            startHighlightTimer()
            carouselAdapter.submitList(highlights)
          }
        }

        "card" -> {
          // With no main card, return@run leaves the whole block, so the cached currentHome is not
          // updated from this home.
          val mainCard = home.main ?: return@run
          val subtitle = contentView?.findViewById<TextView?>(R.id.subTitle)
          val cta1 = contentView?.findViewById<AppCompatButton?>(R.id.first_button)
          val cta2 = contentView?.findViewById<AppCompatButton?>(R.id.last_button)
          contentView?.findViewById<TextView?>(R.id.highlightTitle)?.text = mainCard.title

          updateNotificationIcon()

          subtitle?.text = mainCard.subtitle
          // The subtitle and each button are hidden when their text is null or empty.
          subtitle?.isVisible = !mainCard.subtitle.isNullOrEmpty()

          contentView?.findViewById<ImageView>(R.id.highlightImage)
            ?.loadImage(url = mainCard.image.toString(), placeholder = R.drawable.placeholder_highlight)

          cta1?.text = mainCard.cta_caption
          cta1?.isVisible = !mainCard.cta_caption.isNullOrEmpty()

          cta2?.text = mainCard.cta_caption_second
          cta2?.isVisible = !mainCard.cta_caption_second.isNullOrEmpty()

          updateBlinkButton(mainCard)
        }

        "regular" -> {
          val mainHome = home.main ?: return@run
          val subtitle = contentView?.findViewById<TextView?>(R.id.subTitle)
          val cta1 = contentView?.findViewById<AppCompatButton?>(R.id.first_button)
          contentView?.findViewById<TextView?>(R.id.highlightTitle)?.text = mainHome.title

          updateNotificationIcon()

          subtitle?.text = mainHome.subtitle
          subtitle?.isVisible = !mainHome.subtitle.isNullOrEmpty()

          contentView?.findViewById<ImageView>(R.id.highlightImage)
            ?.loadImage(url = mainHome.image.toString(), placeholder = R.drawable.placeholder_highlight)

          cta1?.text = mainHome.cta_caption
          cta1?.isVisible = !mainHome.cta_caption.isNullOrEmpty()

          updateBlinkButton(mainHome)
        }

        "carousel_card" -> {
          val highlights = home.highlights
          updateNotificationIcon()
          val viewPager = contentView?.findViewById<ViewPager2>(R.id.viewPager)

          // Created on the core content layout of the current bar and kept until the bar is
          // rebuilt or the view is destroyed.
          if (layoutController == null) {
            layoutController =
              LayoutController(contentView?.findViewById<FrameLayout>(R.id.core_content_layout) as ViewGroup)
          }

          // Checked before the adapter is assigned, so the background is loaded only for a freshly
          // attached pager. The post runs after layout, so with page 0 current it uses the first
          // highlight's image.
          val isNewPager = viewPager?.adapter == null
          viewPager?.let {
            if (it.adapter == null) {
              it.adapter = carouselAdapter
              it.addItemDecoration(PageIndicatorDecoration())
              it.addItemDecoration(SpacingItemDecoration(requireContext()))
            }
            it.unregisterOnPageChangeCallback(pagerCallback)
            it.registerOnPageChangeCallback(pagerCallback)
            startHighlightTimer()
            carouselAdapter.submitList(highlights)
            if (isNewPager) {
              it.post { highlights?.getOrNull(it.currentItem)?.let { highlight -> setPagerBackground(highlight.image) } }
            }
          }
        }
      }

      // The cached home takes the main card and highlights that were just drawn.
      viewModel.currentHome?.main = home.main
      viewModel.currentHome?.highlights = home.highlights
    }

    val tagsList: RecyclerView? = contentView?.findViewById(R.id.sections)
    // Only published tags count; when none remain the strip is hidden and any selection is
    // cleared.
    val tags = viewModel.filterPublishedTags(home.tags)

    if (tags.isEmpty()) {
      tagsList?.isVisible = false
      if (viewModel.selectedTag != null) {
        deselectTags()
      }
    } else {
      tagsList?.isVisible = true
      // On first attach the strip shows either all tags or, if a tag was already selected, the
      // rebuilt selection.
      if (tagsList?.adapter == null) {
        tagsList?.itemAnimator = SnappyItemAnimator(1).apply {
          addDuration = 250L
          removeDuration = 250L
          moveDuration = 250L
        }
        tagsAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        if (tagsAdapter.itemCount == 0) {
          val selectedTag = viewModel.selectedTag
          if (selectedTag == null) {
            tagsAdapter.submitList(tags)
          } else {
            selectTag(selectedTag, home)
          }
        }
        tagsList?.adapter = tagsAdapter
      } else if (viewModel.currentHome?.tags != home.tags && viewModel.selectedTag == null) {
        tagsAdapter.submitList(tags)
      }
    }

    // The list is configured once per view. The ConcatAdapter is created once per fragment, and on
    // a new view its product rows get their saved scroll states back.
    if (binding.homeRecyclerView.adapter == null) {
      binding.homeRecyclerView.setupRecyclerViewState()
      binding.homeRecyclerView.itemAnimator = SnappyItemAnimator(0).apply {
        addDuration = 400L
        removeDuration = 250L
      }

      binding.homeRecyclerView.setHasFixedSize(true)
      if (!::concatAdapter.isInitialized) {
        // Child view types are not isolated, so the child adapters must agree on view type ids.
        // Shared stable ids need ids that are unique across all children, which is why each
        // category adapter enables stable ids.
        concatAdapter = ConcatAdapter(
          ConcatAdapter.Config.Builder()
            .setIsolateViewTypes(false)
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.SHARED_STABLE_IDS)
            .build()
        )
      } else {
        for (adapter in concatAdapter.adapters) {
          if (adapter is ProductsHorizontalWrapperAdapter) {
            adapter.restoreScrollState(viewModel.scrollState)
          }
        }
      }

      binding.homeRecyclerView.adapter = concatAdapter
    }

    binding.loadingCategories.root.isVisible = false

    // Only the most recent home fills the categories. lifecycleScope follows the fragment, and
    // onStop also cancels the job.
    categoriesJob?.cancel()

    categoriesJob = lifecycleScope.launch {
      setCategoriesRecycler(home)
    }

  }
   /**
    * The no-access image comes from the stored configs and is null when there are none.
    */
   override val noAccess: String? get() = preferences.getConfigs()?.no_access_img

  fun updateBlinkButton(cta: HomeCover) {
    if (cta.blink_button == true) {
      // An animation that has started and not ended is left running, so repeated updates do not
      // restart the blink.
      if (!blinkAnimation.hasStarted() || blinkAnimation.hasEnded()) {
        contentView?.findViewById<AppCompatButton>(R.id.first_button)?.clearAnimation()
        contentView?.findViewById<AppCompatButton>(R.id.first_button)?.startAnimation(blinkAnimation)
      }
    } else {
      contentView?.findViewById<AppCompatButton>(R.id.first_button)?.clearAnimation()
    }
  }

  fun updateMenuButton(home: Home?) {
    // The menu button shows only when the menu has items, and its image is loaded only then.
    val hasItems = !home?.menu?.menuitems.isNullOrEmpty()
    contentView?.findViewById<ImageView>(R.id.MenuButton)?.isVisible = hasItems
    if (hasItems) contentView?.findViewById<ImageView?>(R.id.MenuButton)
      ?.loadImage(url = home?.menu?.image.toString(), placeholder = R.drawable.ic_menu_placeholder)
  }


  fun updateNotificationIcon() {
    contentView?.findViewById<ImageView>(R.id.navAlert)?.let { navAlert ->
      val user = preferences.getUser()
      // No user or no count means 0, which shows the plain icon; any count above 0 shows the
      // active icon.
      val count = user?.notifications_count ?: 0
      navAlert.setImageResource(if (count > 0) R.drawable.ic_notifications_active else R.drawable.ic_notifications)
    }
  }

  fun setPagerBackground(src: String?) {

    // The URL is recorded before loading, so repeat calls with the same source are skipped even
    // while a load is pending or if the context check below fails.
    if (viewModel.highlightUrl == src) return

    viewModel.highlightUrl = src
    layoutController?.clearMedia()

    // The image is decoded at a small square size, capped at 300: a width of 1080 gives 300 by
    // 300, then it is blurred and center-cropped.
    val size = requireActivity().getScreenWidth().coerceAtMost(300)

    val context = requireContext()

    val onLoaded: (Drawable) -> Unit = { drawable ->
      contentView?.findViewById<FrameLayout>(R.id.core_content_layout)?.background = drawable
    }

    if (context.isContextAlive()) {
      val request = Glide.with(context).load(src.toString().trim())
        .override(size, size)
        .transform(MultiTransformation(BlurTransformation(15, 1), CenterCrop()))


      // The target hands the loaded drawable to onLoaded, which sets it as the background of the
      // current bar's content layout.
      request.into(DrawableTarget(1, onLoaded))
    }

  }

  override fun onProductClick(product: Product) {
    // Same paired transitions as the lesson click, set before navigating to the product.
    exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
      setDuration(600L)
    }
    reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
      setDuration(600L)
    }
    navigateSafely(
      getNavController(), HomeProductArgs(product, null)


    )
  }

  fun deselectTags() {
    // The category list is emptied even when no tag is selected.
    removeAllAdapters()

    if (viewModel.selectedTag == null) return

    // The strip is rebuilt from the cached home's published tags. Selected entries are unmarked
    // and entries with a null id are dropped.
    val tagsList = ArrayList(viewModel.filterPublishedTags(viewModel.currentHome?.tags))

    tagsList.toList().forEachIndexed { index, tag ->
      if (tag.isSelected == true) {
        tagsList[index] = tag.copy(isSelected = false)
      }
      if (tag.id == null) {

        tagsList.removeAt(index)
      }
    }

    // selectedTag is cleared only after the diff is committed.
    tagsAdapter.submitList(tagsList.toList()) { viewModel.selectedTag = null }
  }

  /**
   * Returns null when there is no main fragment.
   */
  fun redirectIfNotLoggedIn() = getMainFragment()?.redirectIfNotLoggedIn()

  // Checks the login again when the e-mail confirmation reports back
  fun toggleBooleanState() {
    redirectIfNotLoggedIn()
  }

  /**
   * Shows the message with a single OK button that just dismisses the dialog.
   */
  fun showErrorDialog(message: String?) {
    MaterialAlertDialogBuilder(requireContext())
      .setMessage(message)
      .setPositiveButton(R.string.ok, null)
      .show()
  }

  fun navigateToDownloads() {
    // Each navigation helper goes through navigateSafely with an action-only direction and no
    // arguments.
    navigateSafely(navController, ActionOnlyNavDirections(R.id.action_downloads))
  }

  fun navigateToNotifications() {
    navigateSafely(navController, ActionOnlyNavDirections(R.id.action_notifications))
  }

  fun navigateToSearch() {
    navigateSafely(navController, ActionOnlyNavDirections(R.id.action_search))
  }


}
