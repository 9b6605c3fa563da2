package animation

import androidx.recyclerview.widget.DefaultItemAnimator

// Item animator of the home lists (0 categories, 1 tags); callers set its durations.
class SnappyItemAnimator(val kind: Int) : DefaultItemAnimator()
