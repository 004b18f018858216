// Plain stand-in for the backend's recognition, translation, object recognition, table and
// document-conversion services, which can't be had here. Nothing is recognised: every result is
// worked out from the uploaded bytes (image header size, byte count, checksum, dominant colours).
package backend

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.util.zip.CRC32
import javax.imageio.ImageIO
import kotlin.math.roundToInt

internal object StandInWork {

    class Colour(val name: String, val hex: String, val share: Double)

    class ImageStats(
        val format: String, val width: Int, val height: Int, val bytes: Int, val crc: String,
        val colours: List<Colour>
    )

    private val palette = listOf(
        "黑色" to 0x000000, "白色" to 0xFFFFFF, "灰色" to 0x808080, "红色" to 0xD03030,
        "橙色" to 0xF08020, "黄色" to 0xF0D030, "绿色" to 0x40A040, "青色" to 0x30B0C0,
        "蓝色" to 0x3050D0, "紫色" to 0x8040B0, "棕色" to 0x8B5A2B, "粉色" to 0xF0A0C0
    )

    fun stats(data: ByteArray): ImageStats {
        val crc = CRC32().apply { update(data) }.value.toString(16).padStart(8, '0')
        val image = runCatching { ImageIO.read(ByteArrayInputStream(data)) }.getOrNull()
        val size = headerSize(data) ?: image?.let { it.width to it.height } ?: (0 to 0)
        return ImageStats(format(data), size.first, size.second, data.size, crc, colours(data, image))
    }

    private fun format(d: ByteArray) = when {
        d.startsWith(0x89, 0x50, 0x4E, 0x47) -> "PNG"
        d.startsWith(0xFF, 0xD8) -> "JPEG"
        d.startsWith(0x47, 0x49, 0x46) -> "GIF"
        d.startsWith(0x42, 0x4D) -> "BMP"
        else -> "未知"
    }

    private fun ByteArray.startsWith(vararg b: Int) =
        size >= b.size && b.indices.all { this[it].toInt() and 0xFF == b[it] }

    private fun ByteArray.u16(i: Int) = (this[i].toInt() and 0xFF shl 8) or (this[i + 1].toInt() and 0xFF)

    /** Width and height from a PNG IHDR chunk or a JPEG SOFn segment. */
    private fun headerSize(d: ByteArray): Pair<Int, Int>? {
        if (d.startsWith(0x89, 0x50, 0x4E, 0x47)) {
            return if (d.size < 24) null else (d.u16(16) shl 16 or d.u16(18)) to (d.u16(20) shl 16 or d.u16(22))
        }
        if (!d.startsWith(0xFF, 0xD8)) return null
        var i = 2
        while (i + 9 < d.size && d[i].toInt() and 0xFF == 0xFF) {
            val marker = d[i + 1].toInt() and 0xFF
            when {
                marker == 0xFF -> i++
                marker in 0xC0..0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC ->
                    return d.u16(i + 7) to d.u16(i + 5)
                marker == 0xDA -> return null
                else -> i += 2 + d.u16(i + 2)
            }
        }
        return null
    }

    /** Up to three palette colours that most sampled pixels are nearest to (raw bytes as RGB when not an image). */
    private fun colours(d: ByteArray, image: BufferedImage?): List<Colour> {
        val pixels = if (image != null) {
            val step = maxOf(1, maxOf(image.width, image.height) / 100)
            (0 until image.height step step).flatMap { y ->
                (0 until image.width step step).map { x -> image.getRGB(x, y) and 0xFFFFFF }
            }
        } else {
            (0 until d.size / 3 step maxOf(1, d.size / 30000)).map {
                (d[it * 3].toInt() and 0xFF shl 16) or (d[it * 3 + 1].toInt() and 0xFF shl 8) or (d[it * 3 + 2].toInt() and 0xFF)
            }
        }
        if (pixels.isEmpty()) return emptyList()
        return pixels.groupBy { p -> palette.minByOrNull { distance(p, it.second) }!!.first }
            .entries.sortedByDescending { it.value.size }.take(3)
            .map { (name, group) ->
                val avg = (0..2).map { ch -> group.sumOf { it shr (16 - 8 * ch) and 0xFF } / group.size }
                Colour(name, "#%02x%02x%02x".format(avg[0], avg[1], avg[2]),
                    (group.size * 100.0 / pixels.size).roundToInt() / 100.0)
            }
    }

    private fun distance(a: Int, b: Int) = (0..2).sumOf { ch ->
        val d = (a shr (8 * ch) and 0xFF) - (b shr (8 * ch) and 0xFF)
        d * d
    }

    fun describe(s: ImageStats) = "图片格式: ${s.format}\n尺寸: ${s.width} x ${s.height}\n大小: ${s.bytes} 字节\n" +
            "校验: ${s.crc}\n主色调: " + s.colours.joinToString("、") { it.name }

    fun recognise(s: ImageStats, language: String) = "识别语言: $language\n" + describe(s)

    fun translate(text: String, from: String, to: String) =
        "[$from→$to]\n" + text.lines().joinToString("\n") { "[$to] $it" }

    /** Items in GeneralContentDataItem's shape, one per dominant colour. */
    fun objects(s: ImageStats, imageUrl: String) = s.colours.map { c ->
        mapOf(
            "keyword" to "${c.name}物体", "root" to "颜色-${c.name}", "score" to c.share,
            "baike_info" to mapOf(
                "baike_url" to "", "image_url" to imageUrl,
                "description" to "画面中约 ${(c.share * 100).roundToInt()}% 接近${c.name} (${c.hex})"
            )
        )
    }

    /** A tab-separated sheet (opens as .xls) of the image's stats and colours. */
    fun table(s: ImageStats) = buildString {
        append("项目\t值\t占比\n")
        listOf("格式" to s.format, "宽" to s.width, "高" to s.height, "字节" to s.bytes, "校验" to s.crc)
            .forEach { append("${it.first}\t${it.second}\t\n") }
        s.colours.forEach { append("${it.name}\t${it.hex}\t${(it.share * 100).roundToInt()}%\n") }
    }

    /** A file of the target type naming the source; a real one-page PDF for "pdf", tab-separated text otherwise. */
    fun convert(srcName: String, srcSize: Long, type: String): ByteArray {
        val lines = listOf("Source file" to srcName, "Source size" to "$srcSize bytes", "Target type" to type)
        if (type != "pdf") return lines.joinToString("") { "${it.first}\t${it.second}\n" }.toByteArray()
        return pdf(lines.map { "${it.first}: ${it.second}" })
    }

    private fun pdf(lines: List<String>): ByteArray {
        val text = lines.joinToString(" 0 -20 Td ") { line ->
            "(" + line.map { if (it.code in 32..126) it else '?' }.joinToString("")
                .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj"
        }
        val content = "BT /F1 14 Tf 50 780 Td $text ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream"
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.US_ASCII)
    }
}
