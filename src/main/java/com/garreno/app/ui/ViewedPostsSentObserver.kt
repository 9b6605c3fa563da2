/*
 * When the response succeeds, overwrites the "viewed_posts" setting with a PostsViewRequest
 * holding an empty list. Other statuses leave the stored list as it was.
 */
package com.garreno.app.ui

import app.state.Resource.Status
import com.garreno.persistence.model.PostsViewRequest
import app.state.Resource
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

internal class ViewedPostsSentObserver(private val activity: MainActivity) : Lambda<Unit>(1),
    (Resource<*>) -> Unit {

    override fun invoke(response: Resource<*>) {
        if (response.status == Status.SUCCESS) {
            activity.settings.save(PostsViewRequest(ArrayList<Int>()), "viewed_posts");
        }
    }
}
