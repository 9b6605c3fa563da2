package screen

import android.content.Context

/** The screen a zoomed copy of a view is drawn over; [context] is its activity. */
class ScreenHost(@JvmField val context: Context)
