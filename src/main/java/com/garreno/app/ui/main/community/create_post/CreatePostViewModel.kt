package com.garreno.app.ui.main.community.create_post

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.garreno.app.repository.CommunityRepository
import com.garreno.app.repository.FilesRepository
import com.garreno.persistence.model.CreatePostRequest
import com.garreno.persistence.model.RequestFileUpload
import java.io.File

/**
 * A new post of the type chosen on SelectPostTypeFragment ("TEXT" or "IMAGE"), for the community tag the feed
 * showed ("tag_id", -1 for none). A picture is uploaded first; the post then carries its address.
 */
class CreatePostViewModel(
    val communityRepository: CommunityRepository,
    val filesRepository: FilesRepository,
    val saveStateHandle: SavedStateHandle,
) : ViewModel() {

    val type: String = saveStateHandle.get<String>("type") ?: "TEXT"
    val tagId: Int = saveStateHandle.get<Int>("tag_id") ?: -1

    var imageFile: File? = null

    val uploadRequest = MutableLiveData<RequestFileUpload>()
    val uploadResult = uploadRequest.switchMap {
        filesRepository.uploadFile(it!!)
    }

    val createRequest = MutableLiveData<CreatePostRequest>()
    val createResult = createRequest.switchMap {
        communityRepository.createPost(it!!)
    }

    fun publish(desc: String) {
        val file = imageFile
        if (type == "IMAGE" && file != null) {
            uploadRequest.setValue(RequestFileUpload("post", file, fileName = file.name))
        } else {
            createPost(desc, null)
        }
    }

    fun createPost(desc: String, image: String?) {
        createRequest.setValue(CreatePostRequest(desc = desc, image = image, tagId = tagId.takeIf { it != -1 }))
    }
}
