package com.garreno.app.ui.main.home

import com.garreno.persistence.model.HomeCategory

// Orders the home categories by their order within the selected tag.
class CategoryComparator : Comparator<HomeCategory> {
    override fun compare(a: HomeCategory, b: HomeCategory): Int = (a.order ?: 0).compareTo(b.order ?: 0)
}
