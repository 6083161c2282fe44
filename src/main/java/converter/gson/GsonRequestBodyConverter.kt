/*
 * Serializes a value into a JSON request body. convert writes the value through the Gson type
 * adapter into an in-memory buffer as UTF-8, then wraps the buffered bytes as a RequestBody tagged
 * with the JSON media type.
 */
package converter.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class GsonRequestBodyConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), charset)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter, so reading the
        // buffer before this step could miss characters that are still buffered.
        jsonWriter.close()
        return buffer.readByteString(buffer.size).toRequestBody(mediaType)
    }

    companion object {
        val mediaType: MediaType = "application/json; charset=UTF-8".toMediaType()
        val charset: Charset = Charset.forName("UTF-8")
    }
}
