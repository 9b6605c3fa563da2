package views

import android.widget.LinearLayout

/** The row of a feed item the list cannot show (an empty row). */
class FallbackLayoutHolder(val root: LinearLayout)
