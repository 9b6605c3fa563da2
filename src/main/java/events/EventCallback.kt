package events

/** Settings of a pinch-zoom; [kind] names the set (14 is the one the app shares, TouchUtils.sharedHelper). */
class EventCallback(@JvmField val kind: Int)
