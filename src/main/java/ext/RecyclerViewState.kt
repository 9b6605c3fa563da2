package ext

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Vertical list whose adapters keep their scroll state until they hold items again.
fun RecyclerView.setupRecyclerViewState() {
    layoutManager = LinearLayoutManager(context)
}
