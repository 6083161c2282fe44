package converter.gson

import app.http.client.b0_2
import app.http.client.d0_2
import app.http.client.v_2
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import dh.f_2
import pg.e_2
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class GsonRequestBodyConverter<T>(
    val gson: Gson,
    val adapter: TypeAdapter<T>
) : f_2<T, d0_2> {
    override fun convert(value: T): d0_2 {
        val buffer = e_2()
        // The bytes are encoded as UTF-8 to match the charset declared in the media type.
        val writer = OutputStreamWriter(pg.f_2(buffer), charset)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JSON writer also closes the stream writer, which flushes its buffered
        // characters into the buffer before it is read.
        jsonWriter.close()
        return b0_2(mediaType, buffer.j(buffer.s))
    }

    companion object {
        val mediaType: v_2 = v_2.a_2.a("application/json; charset=UTF-8")
        val charset: Charset = Charset.forName("UTF-8")
    }
}
