/*
 * A Resource observer that ignores every value it receives; invoke does nothing.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import app.state.Resource as ResourceState

internal object NoOpSessionObserver3 :
    (ResourceState<*>) -> Unit {
        override fun invoke(resource: ResourceState<*>) {
        }
    }
