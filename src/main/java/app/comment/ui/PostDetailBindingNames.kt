package app.comment.ui

import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.PostDetailFragmentV2Binding
import com.garreno.app.databinding.PostDetailReplyInputBinding

// The names under which the post detail helpers reach views of post_detail_fragment_v2
internal val PostDetailFragmentV2Binding.commentBar: PostDetailReplyInputBinding
    get() = replyInput

internal val PostDetailFragmentV2Binding.recycler: RecyclerView
    get() = recyclerView
