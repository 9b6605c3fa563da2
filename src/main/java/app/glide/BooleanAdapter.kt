/*
 * Gson adapter that reads booleans written as booleans, numbers or strings.
 */
package app.glide

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanAdapter : TypeAdapter<Boolean>() {

    override fun write(out: JsonWriter, value: Boolean?) {
        out.value(value)
    }

    /**
     * Examples: 2 gives true, 0 gives false, "TRUE" or "1" gives true, and "yes" gives false. A
     * null or any other token is skipped and gives null.
     */
    override fun read(reader: JsonReader): Boolean? =
        when (reader.peek()) {
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.NUMBER -> reader.nextInt() != 0
            JsonToken.STRING -> reader.nextString().let { it == "1" || it.equals("true", ignoreCase = true) }
            else -> {
                reader.skipValue()
                null
            }
        }
}
