package app.files

import java.io.File

object FileExtensions {

    /** The extension of the file name at [path] (the part after its last dot), or "" when it has none. */
    @JvmStatic
    fun getExtension(path: String): String = File(path).extension
}
