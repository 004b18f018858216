// Stand-in for the app's backend, which can't be had here: HomeApi's server
// (https://api.backend.example), the update check (https://api.example/api/check/upgrade) and the
// file URLs they hand out. A small in-memory server on the JDK's HttpServer, bound to 127.0.0.1,
// answering {code, msg, data} (0 ok, 4 needs VIP, 7 needs login) with the fields the app's beans read.
package backend

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLEncoder
import java.nio.file.Files
import java.security.SecureRandom
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackendServer {

    /** What both /api/check/upgrade paths answer; the app offers an update when version_code is above its own (2). */
    data class Upgrade(
        val version_code: Int = 2, val version_name: String = "1.0.2", val apk_url: String = "",
        val title: String = "", val desc: String = "", val force: Boolean = false, val md5: String = ""
    )

    class Feedback(val userId: Int, val desc: String)

    @Volatile
    var upgrade = Upgrade()

    /** How many polls a task answers "not done" before it reports 100. */
    @Volatile
    var pollsBeforeDone = 2

    var port = 0
        private set

    private const val HEADER_NAME = "impacted"
    private const val CODE_TTL_MS = 5 * 60 * 1000L
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = SecureRandom()

    private class ApiError(val code: Int, msg: String) : Exception(msg)
    private class User(val id: Int, val account: String)
    private class StoredFile(val file: File, val original: String)
    private class Order(val id: String, val userId: Int)
    private class Doc(
        val id: Int, val userId: Int, val type: Int, var name: String, var size: Long,
        var imageUrl: String, val fileUrl: String, var src: String, var dst: String,
        val created: Long = System.currentTimeMillis() / 1000
    )

    private class Task(
        val id: String, val userId: Int, val kind: String, val apiId: Int, val imageUrl: String,
        val sourceName: String
    ) {
        var src = ""
        var dst = ""
        var fileUrl = ""
        var polls = 0
        var recorded = false
    }

    private val goods = listOf(
        // The app reads goods_price in fen (VipActivity parses it as an Int, DslVipItem shows it / 100)
        // and goods_desc as the price per month in yuan ("折合{goods_desc}元/月").
        mapOf("id" to 1, "goods_name" to "月度会员", "goods_price" to "1800", "goods_desc" to "18"),
        mapOf("id" to 2, "goods_name" to "季度会员", "goods_price" to "4500", "goods_desc" to "15"),
        mapOf("id" to 3, "goods_name" to "年度会员", "goods_price" to "12800", "goods_desc" to "10.67")
    )
    private val convertTypes = setOf("doc", "docx", "ppt", "pptx", "xls", "xlsx")
    private val labels = mapOf(100 to "文字识别", 101 to "图片翻译", 105 to "万物识别", 106 to "表格识别", 107 to "文档扫描", 108 to "格式转换")

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var fileDir: File? = null
    private val codes = mutableMapOf<String, Pair<String, Long>>()
    private val lastCodes = mutableMapOf<String, String>()
    private val vipAccounts = mutableSetOf<String>()
    private val users = mutableMapOf<String, User>()
    private val tokens = mutableMapOf<String, User>()
    private val files = mutableMapOf<String, StoredFile>()
    private val docs = mutableListOf<Doc>()
    private val tasks = mutableMapOf<String, Task>()
    private val orders = mutableMapOf<String, Order>()
    private val feedbacks = mutableListOf<Feedback>()
    private var lastDocId = 0

    /** Starts on 127.0.0.1 (port 0 = a free one) with empty state and returns the bound port. */
    @Synchronized
    fun start(port: Int = 0): Int {
        server?.let { return this.port }
        reset()
        fileDir = Files.createTempDirectory("backend-files").toFile()
        executor = Executors.newCachedThreadPool { Thread(it, "backend").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { handle(it) }
            this.executor = this@BackendServer.executor
            start()
        }
        this.port = server!!.address.port
        return this.port
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        fileDir?.deleteRecursively()
        server = null
        executor = null
        fileDir = null
    }

    val baseUrl get() = "http://127.0.0.1:$port"

    /** Clears users, tokens, codes, documents, tasks, orders, feedback and files. */
    @Synchronized
    fun reset() {
        listOf(codes, lastCodes, users, tokens, files, tasks, orders).forEach { it.clear() }
        listOf(vipAccounts, docs, feedbacks).forEach { it.clear() }
        fileDir?.listFiles()?.forEach { it.delete() }
        lastDocId = 0
    }

    /** The last code /api/auth/code issued for [phone], or null. */
    @Synchronized
    fun lastCode(phone: String): String? = lastCodes[phone]

    /** For a test's own call only (no request can do it): makes an account VIP or not, by phone or one-tap token. */
    @Synchronized
    fun setVip(account: String, vip: Boolean = true) {
        if (vip) vipAccounts += account else vipAccounts -= account
    }

    @Synchronized
    fun feedback(): List<Feedback> = feedbacks.toList()

    private val routes: Map<String, (Request) -> Any?> = mapOf(
        "GET /api/check/upgrade" to { _ -> upgradeData() },
        "POST /api/auth/code" to ::authCode,
        "POST /api/mobile/login" to ::mobileLogin,
        "POST /api/user/once/login" to ::onceLogin,
        "POST /api/user/status" to { r ->
            val user = auth(r)
            mapOf("avatar" to "", "is_vip" to isVip(user), "user_name" to userName(user))
        },
        "POST /api/user/logout" to { r -> auth(r); tokens.remove(r.header(HEADER_NAME)); "" },
        "GET /api/all/documents" to { r -> auth(r).let { u -> page(r, docs.filter { it.userId == u.id && it.type != 108 }, ::docJson) } },
        "GET /api/doc/list" to { r -> auth(r).let { u -> page(r, docs.filter { it.userId == u.id && it.type == 108 }, ::convertJson) } },
        "GET /api/get/document" to { r ->
            val doc = doc(r, r.int("id"))
            mapOf("src_content" to doc.src, "dst_content" to doc.dst, "image_url" to doc.imageUrl, "file_url" to doc.fileUrl)
        },
        "POST /api/doc/rename" to { r ->
            val doc = doc(r, r.int("file_id"))
            doc.name = r.param("new_name")?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(1, "名称不能为空")
            doc.name
        },
        "POST /api/delete/doc" to { r -> docs.remove(doc(r, r.int("file_id"))); "" },
        "POST /api/recode/save" to ::saveRecord,
        "POST /api/file/upload" to { r ->
            auth(r)
            val part = r.file() ?: throw ApiError(1, "请选择文件")
            mapOf("file_url" to store(part.data, part.fileName ?: "file"))
        },
        "POST /api/ocr/img2txt" to { r ->
            imageTask(r, "img2txt", 100) { dst = StandInWork.recognise(it, r.param("language") ?: "zh"); src = dst }
        },
        "POST /api/pic/tran" to { r ->
            imageTask(r, "tran", 101) {
                src = StandInWork.describe(it)
                dst = StandInWork.translate(src, r.param("from") ?: "auto", r.param("to") ?: "zh")
            }
        },
        "POST /api/advanced/general" to { r ->
            imageTask(r, "general", 105) { dst = gson.toJson(StandInWork.objects(it, imageUrl)) }
        },
        "POST /api/ocr/img2table" to { r ->
            imageTask(r, "table", 106) {
                src = StandInWork.describe(it)
                dst = StandInWork.table(it)
                fileUrl = store(dst.toByteArray(), sourceName.substringBeforeLast('.') + ".xls")
            }
        },
        "GET /api/query/ocr/img2txt" to { r ->
            poll(r, "img2txt") { t, p -> mapOf("api_id" to t.apiId, "words" to if (p == 100) t.dst else "", "process" to p) }
        },
        "GET /api/query/pic/tran" to { r ->
            poll(r, "tran") { t, p ->
                mapOf("api_id" to t.apiId, "err_code" to 0, "err_msg" to "", "process" to p,
                    "src_content" to if (p == 100) t.src else "", "dst_content" to if (p == 100) t.dst else "")
            }
        },
        "GET /api/query/advanced/general" to { r ->
            poll(r, "general") { t, p ->
                mapOf("api_id" to t.apiId, "err_code" to 0, "err_msg" to "", "process" to p, "content" to if (p == 100) t.dst else "")
            }
        },
        "GET /api/query/ocr/img2table" to { r ->
            poll(r, "table") { t, p ->
                mapOf("api_id" to t.apiId, "err_code" to 0, "err_msg" to "", "process" to p, "file_url" to if (p == 100) t.fileUrl else "")
            }
        },
        "POST /api/doc/scanning" to ::docScanning,
        "POST /api/doc/convert/pdf2doc" to { r ->
            convert(r, "pdf2doc", r.param("type")?.lowercase()?.takeIf { it in convertTypes } ?: throw ApiError(1, "不支持的格式"))
        },
        "POST /api/doc/convert/doc2pdf" to { r -> convert(r, "doc2pdf", "pdf") },
        "GET /api/query/progress" to { r -> poll(r, "pdf2doc", ::convertProgress) },
        "GET /api/query/doc2pdf/progress" to { r -> poll(r, "doc2pdf", ::convertProgress) },
        "GET /api/goods/list" to { r -> auth(r); mapOf("list" to goods) },
        "POST /api/create/order" to ::createOrder,
        "POST /api/order/result" to { r ->
            val user = auth(r)
            orders[r.param("order_id")]?.takeIf { it.userId == user.id } ?: throw ApiError(1, "订单不存在")
            // No payment can complete here: every order stays unpaid.
            mapOf("pay_status" to 0, "err_msg" to "未支付", "is_vip" to isVip(user))
        },
        "POST /api/user/feedback" to { r ->
            val user = auth(r)
            feedbacks += Feedback(user.id, r.param("desc")?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiError(1, "反馈内容不能为空"))
            ""
        }
    )

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            if (path.startsWith("/files/")) return serveFile(ex, path.removePrefix("/files/"))
            val route = routes["${ex.requestMethod} $path"]
                ?: return send(ex, 404, gson.toJson(mapOf("code" to 404, "msg" to "not found")).toByteArray())
            val request = Request(ex)
            val body = try {
                mapOf("code" to 0, "msg" to "success", "data" to synchronized(this) { route(request) })
            } catch (e: ApiError) {
                mapOf("code" to e.code, "msg" to e.message)
            }
            send(ex, 200, gson.toJson(body).toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { send(ex, 500, gson.toJson(mapOf("code" to 500, "msg" to e.toString())).toByteArray()) }
        } finally {
            ex.close()
        }
    }

    private fun send(ex: HttpExchange, status: Int, bytes: ByteArray, type: String = "application/json; charset=utf-8") {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** Serves a stored file; "Range: bytes=N-" gives a 206 from offset N. */
    private fun serveFile(ex: HttpExchange, name: String) {
        val stored = synchronized(this) { files[name] } ?: return send(ex, 404, "not found".toByteArray(), "text/plain")
        val bytes = stored.file.readBytes()
        // Only the open-ended form "bytes=N-" is read, unlike HTTP's range rules: an end such as
        // "bytes=0-99" is ignored and every byte from offset 0 is sent with 206. Several ranges
        // are answered from the first one's start to the end of the file. A suffix range such as
        // "bytes=-100" gives the whole file with 200. An offset at or past the file's length also
        // gives the whole file with 200, where HTTP answers 416.
        val from = ex.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d+)-").find(it) }
            ?.groupValues?.get(1)?.toIntOrNull()?.takeIf { it < bytes.size }
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        ex.responseHeaders.set("Content-Disposition", "inline; filename*=UTF-8''" + URLEncoder.encode(stored.original, "UTF-8").replace("+", "%20"))
        val type = URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        if (from == null) return send(ex, 200, bytes, type)
        ex.responseHeaders.set("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
        send(ex, 206, bytes.copyOfRange(from, bytes.size), type)
    }

    private fun store(data: ByteArray, original: String): String {
        val ext = original.substringAfterLast('.', "bin").lowercase().filter { it in 'a'..'z' || it in '0'..'9' }.take(8).ifEmpty { "bin" }
        val name = "${hex(8)}.$ext"
        val file = File(fileDir, name).apply { writeBytes(data) }
        files[name] = StoredFile(file, original)
        return "$baseUrl/files/$name"
    }

    private fun fileFor(url: String?) = url?.takeIf { it.startsWith("$baseUrl/files/") }?.let { files[it.substringAfterLast('/')] }

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun upgradeData() = upgrade.run {
        mapOf("version_code" to version_code, "version_name" to version_name, "apk_url" to apk_url, "title" to title,
            "desc" to desc, "is_must_update" to if (force) 1 else 0, "md5" to md5)
    }

    // ---- accounts

    private fun authCode(r: Request): String {
        val phone = r.param("mobile")?.trim().orEmpty()
        if (!phone.matches(Regex("1\\d{10}"))) throw ApiError(1, "手机号格式不正确")
        val code = (100000 + random.nextInt(900000)).toString()
        codes[phone] = code to System.currentTimeMillis()
        lastCodes[phone] = code
        println("SMS to $phone: 验证码 $code")  // no SMS gateway here: the console stands in for it
        return ""
    }

    private fun mobileLogin(r: Request): Any {
        val phone = r.param("phone")?.trim().orEmpty()
        val issued = codes[phone]
        if (issued == null || issued.first != r.param("auth_code")?.trim() || System.currentTimeMillis() - issued.second > CODE_TTL_MS) {
            throw ApiError(1, "验证码错误或已过期")
        }
        codes.remove(phone)
        return login(phone)
    }

    /** One-tap login: any non-empty token; the account is the phone when given, else the token. */
    private fun onceLogin(r: Request): Any {
        val token = r.param("token")?.trim().orEmpty()
        if (token.isEmpty()) throw ApiError(1, "一键登录失败")
        return login(r.param("phone")?.trim()?.takeIf { it.isNotEmpty() } ?: token)
    }

    private fun login(account: String): Any {
        val first = account !in users
        val user = users.getOrPut(account) { User(users.size + 1, account) }
        val token = hex(16)
        tokens[token] = user
        return mapOf(
            "expires_in" to 7 * 24 * 3600, "first_time_login" to first, "is_vip" to isVip(user),
            "timestamp" to (System.currentTimeMillis() / 1000).toInt(), "token" to token, "token_type" to "Bearer",
            "session" to mapOf("avatar" to "", "session_id" to hex(8), "session_name" to "allscan", "user_id" to user.id,
                "user_name" to userName(user))
        )
    }

    /** The token's user; code 7 for a missing or unknown token, or a user_id that isn't the token's. */
    private fun auth(r: Request): User {
        val user = tokens[r.header(HEADER_NAME)] ?: throw ApiError(7, "请先登录")
        r.param("user_id")?.trim()?.toIntOrNull()?.let { if (it != user.id) throw ApiError(7, "登录信息已失效") }
        return user
    }

    private fun isVip(user: User) = user.account in vipAccounts

    private fun userName(user: User) = user.account.takeIf { it.matches(Regex("1\\d{10}")) }
        ?.let { it.take(3) + "****" + it.takeLast(4) } ?: "用户${user.id}"

    // ---- documents

    private fun <T> page(r: Request, all: List<T>, json: (T) -> Any): Any {
        val size = r.int("page_size", 10).coerceIn(1, 100)
        val index = r.int("page_index", 1).coerceAtLeast(1)
        return mapOf("total" to all.size, "list" to all.reversed().drop((index - 1) * size).take(size).map(json))
    }

    private fun docJson(d: Doc) = mapOf(
        "id" to d.id, "thn_image_url" to d.imageUrl, "image_url" to d.imageUrl, "document_name" to d.name,
        "document_size" to d.size, "doc_type" to d.type, "create_time" to d.created
    )

    private fun convertJson(d: Doc) = mapOf(
        "id" to d.id, "create_time" to d.created.toInt(), "doc_type" to d.type, "document_name" to d.name,
        "document_size" to d.size.toInt(), "file_url" to d.fileUrl, "image_url" to d.imageUrl
    )

    private fun doc(r: Request, id: Int): Doc {
        val user = auth(r)
        return docs.find { it.id == id && it.userId == user.id } ?: throw ApiError(1, "文档不存在")
    }

    private fun newDoc(userId: Int, type: Int, source: String, imageUrl: String, fileUrl: String, src: String, dst: String): Doc {
        val size = (fileFor(fileUrl) ?: fileFor(imageUrl))?.file?.length() ?: dst.toByteArray().size.toLong()
        return Doc(++lastDocId, userId, type, "${labels[type] ?: "文档"} ${source.substringBeforeLast('.')}".trim(), size,
            imageUrl, fileUrl, src, dst).also { docs += it }
    }

    /** Saves a result: updates document [id] when given, else creates one from the task (or api_id) and contents. */
    private fun saveRecord(r: Request): String {
        val user = auth(r)
        val src = r.param("src_content").orEmpty()
        val dst = r.param("dst_content").orEmpty()
        val id = r.int("id")
        if (id > 0) {
            val doc = doc(r, id)
            if (src.isNotEmpty()) doc.src = src
            if (dst.isNotEmpty()) doc.dst = dst
            return doc.id.toString()
        }
        val task = r.param("task_id")?.takeIf { it.isNotEmpty() }?.let { tasks[it]?.takeIf { t -> t.userId == user.id } ?: throw ApiError(1, "任务不存在") }
        val type = task?.apiId ?: r.int("api_id").takeIf { it in 100..108 } ?: throw ApiError(1, "文档类型不正确")
        return newDoc(user.id, type, task?.sourceName.orEmpty(), task?.imageUrl.orEmpty(), task?.fileUrl.orEmpty(),
            src.ifEmpty { task?.src.orEmpty() }, dst.ifEmpty { task?.dst.orEmpty() }).id.toString()
    }

    /** Stores the scanned page as a document (or as the new page of document [id]) and returns its image URL. */
    private fun docScanning(r: Request): String {
        val user = auth(r)
        val part = r.file() ?: throw ApiError(1, "请上传图片")
        val url = store(part.data, part.fileName ?: "scan.jpg")
        val text = StandInWork.describe(StandInWork.stats(part.data))
        val id = r.int("id")
        if (id > 0) {
            doc(r, id).apply { imageUrl = url; size = part.data.size.toLong(); dst = text }
        } else {
            newDoc(user.id, r.int("api_id").takeIf { it in 100..108 } ?: 107, part.fileName ?: "scan", url, "", "", text)
        }
        return url
    }

    // ---- tasks

    private fun imageTask(r: Request, kind: String, apiId: Int, work: Task.(StandInWork.ImageStats) -> Unit): Any {
        val user = auth(r)
        val part = r.file() ?: throw ApiError(1, "请上传图片")
        val name = part.fileName ?: "image.jpg"
        val task = Task(hex(8), user.id, kind, apiId, store(part.data, name), name)
        task.work(StandInWork.stats(part.data))
        tasks[task.id] = task
        return mapOf("task_id" to task.id)
    }

    /** Counts a poll of the user's task of [kind]; progress stays below 100 for pollsBeforeDone polls. */
    private fun poll(r: Request, kind: String, result: (Task, Int) -> Any): Any {
        val user = auth(r)
        val task = tasks[r.param("task_id")]?.takeIf { it.userId == user.id && it.kind == kind } ?: throw ApiError(1, "任务不存在")
        task.polls++
        return result(task, if (task.polls > pollsBeforeDone) 100 else 100 * task.polls / (pollsBeforeDone + 1))
    }

    private fun convert(r: Request, kind: String, type: String): Any {
        val user = auth(r)
        if (!isVip(user)) throw ApiError(4, "格式转换为会员功能")
        val source = fileFor(r.param("url")) ?: throw ApiError(1, "文件不存在")
        val task = Task(hex(8), user.id, kind, 108, "", source.original.substringBeforeLast('.') + ".$type")
        task.fileUrl = store(StandInWork.convert(source.original, source.file.length(), type), task.sourceName)
        tasks[task.id] = task
        return mapOf("task_id" to task.id)
    }

    /** The finished conversion enters the user's conversion list once, on the poll that reports 100. */
    private fun convertProgress(task: Task, process: Int): Any {
        if (process == 100 && !task.recorded) {
            task.recorded = true
            newDoc(task.userId, 108, "", "", task.fileUrl, "", "").name = task.sourceName
        }
        return mapOf("progress" to process.toString(), "file_url" to if (process == 100) task.fileUrl else "")
    }

    // ---- VIP goods and orders

    private fun createOrder(r: Request): Any {
        val user = auth(r)
        goods.find { it["id"] == r.int("goods_id") } ?: throw ApiError(1, "商品不存在")
        if (r.int("pay_type") !in 1..2) throw ApiError(1, "不支持的支付方式")
        val order = Order("SO" + System.currentTimeMillis() + hex(2), user.id).also { orders[it.id] = it }
        // Sign data that no payment SDK accepts: the order can never be paid.
        return mapOf(
            "order_id" to order.id, "sign_data" to "stand-in-backend&order_id=${order.id}&payable=false",
            "prepay_id" to "", "noncestr" to hex(8), "partnerid" to "", "timestamp" to (System.currentTimeMillis() / 1000).toString(),
            "sign" to ""
        )
    }
}

/** Standalone: `BackendServer [port] [version_code=3 apk_url=.. title=.. desc=.. force=1]`. */
fun main(args: Array<String>) {
    val options = args.drop(1).associate { it.substringBefore('=') to it.substringAfter('=', "") }
    val port = BackendServer.start(args.firstOrNull()?.toIntOrNull() ?: 0)
    BackendServer.upgrade = BackendServer.upgrade.run {
        copy(
            version_code = options["version_code"]?.toIntOrNull() ?: version_code,
            version_name = options["version_name"] ?: version_name, apk_url = options["apk_url"] ?: apk_url,
            title = options["title"] ?: title, desc = options["desc"] ?: desc,
            force = options["force"]?.let { it == "1" || it == "true" } ?: force
        )
    }
    println("backend listening on http://127.0.0.1:$port")
}
