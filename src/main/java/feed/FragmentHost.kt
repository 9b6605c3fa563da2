package feed

import com.garreno.persistence.model.Post

/** The screen that hosts the feed list: it opens the posts tapped in the list. */
interface FragmentHost {
    // flag: false for a tap on the post's text, true for its media, comments or button
    fun openPost(position: Int, post: Post, flag: Boolean = true)
}
