/*
 * Describes one upload: the local File, its folder and name, a params_key and a postId; type and
 * desc default to empty strings.
 */
package com.garreno.persistence.model

import java.io.File

data class RequestFileUpload(
    var uploadType: String? = null,
    var image: File? = null,
    var folder: String? = null,
    var params_key: String? = null,
    var postId: String? = null,
    var fileName: String? = null,
    var type: String = "",
    var desc: String = "",
)
