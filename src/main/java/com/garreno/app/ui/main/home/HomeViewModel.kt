/*
 * Holds the home screen's state and keeps most of it in SavedStateHandle so it survives process
 * recreation. Setting homeActive feeds trigger, which switchMaps into repository.getHome();
 * configuredHome unwraps each Resource, and on error it pushes the message to errorMessageUpdate.
 * filterCategoriesByTag then narrows a Home's categories to those of the selected tag, or of the
 * first "default" tag when none is selected. The selectedTag setter is the single place that
 * updates the backing field, the saved state and selectedTagLiveData together.
 */
package com.garreno.app.ui.main.home

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.state.Resource
import com.garreno.app.repository.ProductsRepository
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.HomeCategory
import com.garreno.persistence.model.HomeTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeViewModel(
    private val repository: ProductsRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel()
{
    fun selectTag(tag: HomeTag?)
    {
        selectedTag = tag
    }

    private val trigger = MutableLiveData<Boolean>()
    /**
     * Each value on trigger calls getHome() again, and its LiveData replaces the previous source.
     */
    val responseHome = trigger.switchMap {
        repository.getHome()
    }

    val selectedTagLiveData = MutableLiveData<HomeTag?>(null)
    var selectedTag: HomeTag? = null
        set(value) { field = value; savedStateHandle["state.home.selected_tag"] = value; selectedTagLiveData.value = value }
    @JvmField var home: Home? = null
    var appBarType: String? = null
    private var scrollStateMap: MutableMap<String, Any> = LinkedHashMap()

    private var scrollStateBundle: Bundle = bundleOf()

    // Set on each resume of the home screen; every value loads the home again
    val homeActive: MutableLiveData<Boolean> get() = trigger
    val errorMessageUpdate = MutableLiveData<String>()
    // The loaded home; HomeCategoriesLoader compares it with the one shown and then keeps it as the current one
    val configuredHome: LiveData<Home?> = responseHome.map { resource ->
        if (resource.status == Resource.Status.ERROR) errorMessageUpdate.value = resource.error?.errorMsg
        resource.data
    }
    /**
     * Delegates to home, so both names read and write the same field.
     */
    var currentHome: Home? by this::home
    var appbarType: String? by this::appBarType
    val scrollState: Bundle? get() = scrollStateBundle
    val ssh: SavedStateHandle get() = savedStateHandle
    var highlightUrl: String? = null

    fun filterPublishedTags(list: ArrayList<HomeTag>?): List<HomeTag> = filterTags(list)

    init
    {
        // Each restored value is written back under its key, so the key is set even on first
        // start; a missing or null home is stored as null.
        scrollStateMap = savedStateHandle["state.scroll_state"] ?: LinkedHashMap()
        savedStateHandle["state.scroll_state"] = scrollStateMap

        scrollStateBundle = savedStateHandle["state.scroll_state_bundle"] ?: bundleOf()
        savedStateHandle["state.scroll_state_bundle"] = scrollStateBundle

        home = savedStateHandle["state.home"]
        savedStateHandle["state.home"] = home

        appBarType = savedStateHandle["state.home.appbartype"]
        savedStateHandle["state.home.appbartype"] = appBarType

        // Goes through the setter so the live data and saved state match; this works only because
        // init runs after selectedTagLiveData is initialised above.
        selectTag(savedStateHandle["state.home.selected_tag"])
    }

    /**
     * Runs on Dispatchers.Default and returns an empty list for a null home. With tag categories
     * [3 (order 2), 5 (order 1)] and home categories 3, 5, 7: 7 is dropped, 3 gets order 2 and 5
     * gets order 1, and then the list is sorted.
     */
    suspend fun filterCategoriesByTag(home: Home?): List<HomeCategory> = withContext(Dispatchers.Default)
    {
        val mutableList = arrayListOf<HomeCategory>()
        home ?: return@withContext mutableList

        var categories: List<HomeCategory> = home.homeCategories ?: arrayListOf()
        val tag = selectedTag ?: home.tags?.find { it.type == "default" }
        // A null tag gives null ids, so the filter below keeps no category.
        val tagCategoryIds = tag?.categories?.map { it.id }

        categories = categories
            .filter {
                tagCategoryIds?.contains(it.id) == true
            }
            .filter {
                if (it.isLessonType) {
                    it.lessons.isNullOrEmpty().not()
                } else {
                    it.products.isNullOrEmpty().not()
                }
            }
            .map { homeCategory ->
                val categoryOrder = tag?.categories?.findLast { it.id == homeCategory.id }?.order ?: 0
                homeCategory.copy(order = categoryOrder)
            }
            .sortedWith(CategoryComparator())
            .toMutableList()

        // This uses selectedTag, not tag, so the default fallback tag never narrows products.
        when (selectedTag?.type)
        {
            "user_products" -> {
                categories.forEach {
                    // can_access must be exactly true, so null counts as no access.
                    it.products = it.products?.filter { it.can_access == true }?.let { ArrayList(it) }
                }
            }
            "user_products_only_bought" -> {
                categories.forEach {
                    it.products = it.products?.filter { it.can_access == true && it.free == false }?.let { ArrayList(it) }
                }
            }
            "favorite_products" -> {
                categories.forEach {
                    it.products = it.products?.filter { it.favorite == true }?.let { ArrayList(it) }
                }
            }
        }

        // Drops categories whose products were emptied by the narrowing above.
        ArrayList(
            categories.filter {
                if (it.isLessonType) {
                    it.lessons.isNullOrEmpty().not()
                } else {
                    it.products.isNullOrEmpty().not()
                }
            }
        )
    }

    companion object
    {
        fun filterTags(list: ArrayList<HomeTag>?): List<HomeTag>
        {
            // Null-typed and "default" tags are removed; a null list gives an empty list.
            return list?.filterNot {
                it.type == null || it.type == "default"
            } ?: listOf()
        }
    }

}
