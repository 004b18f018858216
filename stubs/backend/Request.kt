// Stand-in for the app's backend, which can't be had here: the request side of BackendServer
// (query string, JSON body and a small multipart/form-data parser).
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal class Part(val name: String, val fileName: String?, val data: ByteArray)

internal class Request(exchange: HttpExchange) {
    private val headers = exchange.requestHeaders
    private val contentType = headers.getFirst("Content-Type") ?: ""
    private val body = exchange.requestBody.readBytes()
    private val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore('=')) to decode(it.substringAfter('=', "")) }
    private val json: JsonObject? = if (contentType.contains("json") && body.isNotEmpty()) {
        runCatching { JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject }.getOrNull()
    } else null
    val parts: List<Part> = Regex("boundary=\"?([^\";]+)").find(contentType)
        ?.takeIf { contentType.startsWith("multipart/") }?.let { parseMultipart(body, it.groupValues[1]) }
        ?: emptyList()

    fun header(name: String): String? = headers.getFirst(name)

    /** A field from the query, the JSON body or a text part, in that order. */
    fun param(name: String): String? = query[name]
        ?: json?.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        ?: parts.firstOrNull { it.name == name && it.fileName == null }?.let { unquote(String(it.data, Charsets.UTF_8)) }

    fun int(name: String, default: Int = 0) = param(name)?.trim()?.toIntOrNull() ?: default

    fun file(): Part? = parts.firstOrNull { it.fileName != null }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    // Retrofit's Gson converter sends a String @Part as a JSON string, quotes included.
    private fun unquote(s: String) = if (s.length >= 2 && s.startsWith('"') && s.endsWith('"')) {
        runCatching { JsonParser.parseString(s).asString }.getOrDefault(s)
    } else s
}

internal fun parseMultipart(body: ByteArray, boundary: String): List<Part> {
    val delimiter = "--$boundary".toByteArray()
    val next = "\r\n--$boundary".toByteArray()
    val parts = mutableListOf<Part>()
    var start = indexOf(body, delimiter, 0)
    while (start >= 0) {
        val headStart = start + delimiter.size + 2
        if (headStart > body.size || body[headStart - 2] == '-'.code.toByte()) break
        val headEnd = indexOf(body, "\r\n\r\n".toByteArray(), headStart)
        val end = if (headEnd < 0) -1 else indexOf(body, next, headEnd + 4)
        if (end < 0) break
        val disposition = String(body, headStart, headEnd - headStart, Charsets.UTF_8).split("\r\n")
            .firstOrNull { it.startsWith("content-disposition", true) } ?: ""
        parts += Part(
            attr(disposition, "name") ?: "", attr(disposition, "filename"),
            body.copyOfRange(headEnd + 4, end)
        )
        start = end + 2
    }
    return parts
}

private fun attr(header: String, key: String) =
    Regex(";\\s*$key=\"([^\"]*)\"").find(header)?.groupValues?.get(1)

private fun indexOf(a: ByteArray, b: ByteArray, from: Int): Int {
    outer@ for (i in from..a.size - b.size) {
        for (j in b.indices) if (a[i + j] != b[j]) continue@outer
        return i
    }
    return -1
}
