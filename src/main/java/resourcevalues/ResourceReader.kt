package resourcevalues

import android.content.res.Resources

object ResourceReader {

    @JvmStatic
    fun readNumber(resources: Resources, id: Int): Int = resources.getInteger(id)
}
