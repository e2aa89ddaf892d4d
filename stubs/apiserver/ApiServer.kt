/*
 * Stand-in for the app's back end (not the real service). An HTTP server on 127.0.0.1 that answers
 * the endpoints of the app's Retrofit interfaces (website/…, app/soda/…, app/podcast/…) in the
 * envelope Repo parses ({code, msg, data, traceId}; code 0 is success, 210 means not logged in, 216
 * not enough diamonds), plus the update file (apk/update.json) and the APK it names, the H5 pages
 * the system config links (pages/…), audio files (media/{chapterId}.wav) and the OSS object store
 * (a PUT of any other path stores the bytes, a GET returns them).
 * State is held in memory, seeded from stubs/apiserver/seed.json; calls that change it change what
 * later calls return. Start it with ApiServer().start(port) and stop(), or from main(port).
 */
package apiserver

import com.android.billingclient.api.PlayBillingStandIn
import com.android.billingclient.api.Purchase
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.agora.rtm.RtmLocalService
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

typealias Json = MutableMap<String, Any?>

class ApiError(val code: Int, message: String) : Exception(message)

/** One request: query, JSON body and path values merged into params; the caller's satoken; the URL it came to, ending in '/'. */
class Req(val path: String, val params: Map<String, Any?>, val token: String?, val base: String) {
    fun any(vararg keys: String): Any? = keys.firstNotNullOfOrNull { params[it] }
    fun str(vararg keys: String): String? = any(*keys)?.toString()
    fun long(vararg keys: String): Long? = when (val v = any(*keys)) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull()
        else -> null
    }
    fun int(vararg keys: String): Int? = long(*keys)?.toInt()
    fun bool(vararg keys: String): Boolean? = when (val v = any(*keys)) {
        is Boolean -> v
        is Number -> v.toInt() != 0
        is String -> v == "true" || v == "1"
        else -> null
    }
    fun page(): Int = (int("current", "currentPage", "pageNum", "page", "pageIndex") ?: 1).coerceAtLeast(1)
    fun size(): Int = (int("size", "pageSize") ?: 20).coerceAtLeast(1)
}

class ApiServer @JvmOverloads constructor(
    seedFile: File = File(System.getProperty("apiserver.seed", "stubs/apiserver/seed.json")),
) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    private val seed = cast<Json>(norm(json.fromJson(seedFile.readText())))
    private val seedDir = seedFile.absoluteFile.parentFile
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null
    private var clock: ScheduledExecutorService? = null

    /** The server's URL ending in '/', e.g. for TestConfigCenter.saveCustomApiHost. */
    var baseUrl = ""
        private set

    // ---- state ----
    private fun list(key: String): MutableList<Json> = cast(seed.getOrPut(key) { mutableListOf<Json>() })

    private val users = list("users")
    private val albums = list("albums")
    private val labels = list("labels")
    private val gifts = list("gifts")
    private var nextId = 900000L
    private val tokens = HashMap<String, String>()
    private val smsCodes = HashMap<String, String>()
    private val follows = LinkedHashSet<Pair<String, String>>()
    private val blacks = LinkedHashSet<Pair<String, String>>()
    private val subscribed = HashMap<String, LinkedHashSet<Long>>()
    private val liked = HashMap<String, LinkedHashSet<Long>>()
    private val history = HashMap<String, LinkedHashMap<Long, Long>>()
    private val played = HashMap<Pair<String, Long>, Long>()
    private val shares = HashMap<Long, Int>()
    private val backpack = HashMap<String, LinkedHashMap<Long, Int>>().apply {
        list("backpack").forEach { getOrPut(it["userId"].toString()) { LinkedHashMap() }[num(it["giftId"])] = num(it["giftCount"]).toInt() }
    }
    private val balanceLog = HashMap<String, MutableList<Json>>()
    private val orders = HashMap<String, Json>()
    private val words = mutableListOf<Json>()
    private val roomMessages = HashMap<Long, MutableList<Json>>()
    private val viewers = HashMap<Long, LinkedHashSet<String>>()
    private val received = HashMap<String, LinkedHashMap<Pair<String, Long>, Long>>()
    private val roomNotices = HashMap<Long, String>()
    private val giftWalls = HashMap<String, List<Long>>()
    private val wishes = HashMap<String, List<Json>>()
    private val fanClubs = HashMap<String, LinkedHashSet<String>>()
    private val pks = LinkedHashMap<Long, Json>()
    private val inviteAnswered = HashSet<String>()

    /** Everything recorded without a later read: reports, feedback, statistics, search logs. */
    val records = mutableListOf<Json>()
    private val files = HashMap<String, ByteArray>()

    /** The SMS code last sent to a phone (country code + number), as the SMS gateway would deliver it. */
    @Synchronized
    fun smsCode(mobileCountry: String, mobilePhone: String): String? = smsCodes[mobileCountry + mobilePhone]

    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        pool = Executors.newCachedThreadPool { Thread(it, "apiserver").apply { isDaemon = true } }
        server.executor = pool
        clock = Executors.newSingleThreadScheduledExecutor { Thread(it, "apiserver-clock").apply { isDaemon = true } }
        server.createContext("/") { handle(it) }
        server.start()
        http = server
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        return baseUrl
    }

    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        clock?.shutdownNow()
        http = null
    }

    // ---- HTTP ----
    private class Route(pattern: String, val handler: (Req) -> Any?) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex(pattern.replace(Regex("\\{\\w+}"), "([^/]+)"))
    }

    private val routes = mutableListOf<Route>()
    private fun route(vararg paths: String, handler: (Req) -> Any?) = paths.forEach { routes += Route(it, handler) }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.trimStart('/')
            val body = ex.requestBody.readBytes()
            val match = routes.firstNotNullOfOrNull { r -> r.regex.matchEntire(path)?.let { r to it } }
            if (match == null) return raw(ex, path, body)
            val params = HashMap<String, Any?>()
            ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
                val (k, v) = (it.split('=', limit = 2) + "").let { p -> p[0] to p[1] }
                params[URLDecoder.decode(k, "UTF-8")] = URLDecoder.decode(v, "UTF-8")
            }
            val text = String(body)
            if (text.trimStart().startsWith("{")) params.putAll(cast<Json>(norm(json.fromJson(text))))
            match.first.names.forEachIndexed { i, n -> params[n] = URLDecoder.decode(match.second.groupValues[i + 1], "UTF-8") }
            val req = Req(path, params, ex.requestHeaders.getFirst("satoken"), base(ex))
            val answer: Json = try {
                val data = synchronized(this) { match.first.handler(req) }
                linkedMapOf("code" to 0, "msg" to "", "data" to data)
            } catch (e: ApiError) {
                linkedMapOf("code" to e.code, "msg" to e.message)
            }
            answer["traceId"] = UUID.randomUUID().toString()
            send(ex, 200, "application/json", json.toJson(answer).toByteArray())
        } catch (e: Exception) {
            send(ex, 500, "application/json", json.toJson(mapOf("code" to -1, "msg" to e.toString())).toByteArray())
        }
    }

    /** Paths outside the API: the update file and its APK, the H5 pages, audio files and the OSS store. */
    private fun raw(ex: HttpExchange, path: String, body: ByteArray) {
        @Suppress("UNCHECKED_CAST") val version = seed["version"] as Json
        when {
            path == version["download_url"] -> File(seedDir, path.substringAfterLast('/')).readBytes().let {
                // The JDK's server drops the length sendResponseHeaders is given for a HEAD, which the downloader asks it by.
                ex.responseHeaders.set("Content-Length", it.size.toString())
                send(ex, 200, "application/vnd.android.package-archive", if (ex.requestMethod == "HEAD") ByteArray(0) else it)
            }
            path.startsWith("apk/") -> send(ex, 200, "application/json",
                json.toJson(mapOf("android" to LinkedHashMap(version).apply { put("download_url", base(ex) + version["download_url"]) })).toByteArray())
            path.startsWith("pages/") -> {
                @Suppress("UNCHECKED_CAST") val page = (seed["pages"] as Json)[path.removePrefix("pages/")] as Json?
                val viewer = Regex("(?:^|&)userId=([^&]*)").find(ex.requestURI.rawQuery.orEmpty())?.let { synchronized(this) { user(it.groupValues[1]) } }
                if (page == null) send(ex, 404, "text/plain", ByteArray(0))
                else send(ex, 200, "text/html; charset=utf-8", ("<html><head><title>${page["title"]}</title></head><body><h1>${page["title"]}</h1>" +
                    "<p>${page["text"]}</p>${viewer?.let { "<p>${it["nickName"]}</p>" }.orEmpty()}</body></html>").toByteArray())
            }
            path.startsWith("media/") -> {
                val chapter = path.removePrefix("media/").substringBefore('.').toLongOrNull()?.let { chapterOrNull(it) }
                if (chapter == null) send(ex, 404, "text/plain", ByteArray(0)) else send(ex, 200, "audio/wav", silence())
            }
            ex.requestMethod == "PUT" || ex.requestMethod == "POST" -> {
                synchronized(this) { files[path] = body }
                // The ETag here is the body's Java hash code, not the MD5 of the content that an
                // OSS PutObject answer carries.
                ex.responseHeaders.add("ETag", "\"${body.contentHashCode()}\"")
                send(ex, 200, "application/xml", ByteArray(0))
            }
            else -> synchronized(this) { files[path] }?.let { send(ex, 200, "application/octet-stream", it) }
                ?: send(ex, 404, "text/plain", ByteArray(0))
        }
    }

    /** The server's URL as the client reached it (its Host header), ending in '/'. */
    private fun base(ex: HttpExchange) = ex.requestHeaders.getFirst("Host")?.let { "http://$it/" } ?: baseUrl

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
        ex.close()
    }

    /** One second of 8 kHz 16-bit mono silence as a WAV file. */
    private fun silence(): ByteArray {
        val data = 16000
        val out = ByteArrayOutputStream()
        fun int(v: Int, n: Int) = repeat(n) { out.write((v shr (8 * it)) and 0xff) }
        out.write("RIFF".toByteArray()); int(36 + data, 4); out.write("WAVEfmt ".toByteArray())
        int(16, 4); int(1, 2); int(1, 2); int(8000, 4); int(16000, 4); int(2, 2); int(16, 2)
        out.write("data".toByteArray()); int(data, 4); out.write(ByteArray(data))
        return out.toByteArray()
    }

    /** Credits a recharge order's diamonds once. */
    private fun pay(no: String, order: Json) {
        if (order["paid"] == true) return
        val u = user(order["userId"].toString()) ?: throw ApiError(404, "user not found")
        @Suppress("UNCHECKED_CAST") val product = order["product"] as Json
        order["paid"] = true
        u["balance"] = num(u["balance"]) + num(product["diamondsNumber"]); u["alreadyRecharge"] = true
        log(id(u), num(product["diamondsNumber"]), "recharge", mapOf("orderNumber" to no))
        rtmPeer(id(u), mapOf("type" to RECHARGE_MESSAGE, "message" to json.toJson(mapOf("totalAmount" to num(product["diamondsNumber"])))))
    }

    // ---- lookups and views ----
    private fun me(r: Req): Json = r.token?.let { tokens[it] }?.let { user(it) } ?: throw ApiError(210, "not logged in")
    private fun meId(r: Req): String? = r.token?.let { tokens[it] }
    private fun user(id: String?): Json? = id?.let { users.firstOrNull { u -> u["userId"] == id || u["accountId"] == id } }
    private fun target(r: Req, vararg keys: String): Json = user(r.str(*keys)) ?: throw ApiError(404, "user not found")
    private fun id(u: Json) = u["userId"].toString()
    private fun num(v: Any?): Long = (v as? Number)?.toLong() ?: 0L
    private fun newId() = ++nextId

    /** The app's String-typed times ("yyyy-MM-dd HH:mm:ss", the device's zone) to and from epoch ms. */
    private fun stamp(ms: Long) = SimpleDateFormat(TIME, Locale.US).format(Date(ms))
    private fun millis(time: Any?) = SimpleDateFormat(TIME, Locale.US).parse(time.toString())!!.time

    private fun followStatus(a: String?, b: String) =
        (if ((a to b) in follows) 1 else 0) + (if ((b to a) in follows) 2 else 0)

    /** UserInfo as the viewer sees it: the private keys dropped, follow and black state added. */
    private fun view(u: Json, viewer: String? = null): Json = LinkedHashMap(u).apply {
        keys.removeAll(listOf("mobileCountry", "mobilePhone", "googleId", "income", "invitedBy", "lastHeart"))
        put("fansTotal", follows.count { it.second == id(u) })
        put("wealthVal", balanceLog[id(u)].orEmpty().filter { it["changeParentType"] == 2 }.sumOf { num(it["value"]) })
        if (viewer != id(u)) {
            put("followStatus", followStatus(viewer, id(u)))
            put("hasFollowHistory", (viewer to id(u)) in follows)
            put("haveBlack", (viewer to id(u)) in blacks)
            remove("balance")
        }
        if (u["userType"] == HOST) put("selfSpecialEffectsVO", LinkedHashMap(u["selfSpecialEffectsVO"] as? Json ?: emptyMap()).apply {
            val wall = wallGifts(u).map { wallItem(u, it) }
            put("giftWallInfo", mapOf("litCount" to wall.count { num(it["count"]) > 0 }, "totalCount" to wall.size))
            put("fanClubInfo", fanClub(u, viewer))
        })
    }

    /** A host's fan club as CyvaLiaInfo reads it, for one member: the grade from the exp the member's gifts to the host earned (seed's fanClubExp, fanClubGrades). */
    private fun fanClub(h: Json, member: String?): Json = fanClubs[id(h)].orEmpty().let { members ->
        val grades = cast<Json>(seed["fanClubGrades"]); val range = num(grades["gradeExp"]); val max = num(grades["maxGrade"])
        val exp = received[id(h)].orEmpty().entries.filter { it.key.first == member }.sumOf { num(gift(it.key.second)["diamondsPrice"]) * it.value } * num(cast<Json>(seed["fanClubExp"])["expPerDiamond"])
        val grade = minOf(max, 1 + exp / range); val inGrade = if (grade == max) range else exp - (grade - 1) * range
        linkedMapOf("isLit" to (member in members), "isJoined" to (member in members), "name" to h["nickName"], "grade" to grade, "memberCount" to members.size,
            "gradeIsMax" to (grade == max), "currentGradeExp" to inGrade, "currentGradeExpRange" to range, "nextGrade" to minOf(max, grade + 1), "nextGradeNeedExp" to range - inGrade)
    }

    private fun liveInfo(u: Json) = mapOf("rtcToken" to "rtc-${id(u)}", "rtmToken" to "rtm-${id(u)}", "pushToken" to "push-${id(u)}")
    private fun online(u: Json, room: Long? = null): Json = view(u).apply {
        put("id", u["userId"]); put("charmVal", received[id(u)].orEmpty().values.sum())
        if (room != null) put("rank", contributions(room).indexOfFirst { it.first == id(u) } + 1)
    }

    private fun chapters(a: Json): List<Json> = cast(a["chapters"] ?: emptyList<Json>())
    private fun album(id: Long?): Json = albums.firstOrNull { it["id"] == id } ?: throw ApiError(404, "album not found")
    private fun chapterOrNull(id: Long?): Pair<Json, Json>? =
        albums.firstNotNullOfOrNull { a -> chapters(a).firstOrNull { it["id"] == id }?.let { a to it } }
    private fun chapter(id: Long?) = chapterOrNull(id) ?: throw ApiError(404, "chapter not found")
    private fun author(a: Json) = user(a["authorId"]?.toString())
    private fun labelNames(a: Json) = (a["labelIds"] as? List<*>).orEmpty().mapNotNull { l -> labels.firstOrNull { it["id"] == l }?.get("labelName") }
    private fun collectionQty(a: Json) = num(a["collectionQty"]) + subscribed.values.count { a["id"] in it }
    private fun likeQty(c: Json) = num(c["likeQty"]) + liked.values.count { c["id"] in it }
    private fun contentUrl(c: Json) = c["contentUrl"] ?: "${baseUrl}media/${c["id"]}.wav"

    /** A chapter in the shapes VoiceDetailData, AlbumAudioInfoEntity, ChapterInfo and the Mine lists read. */
    private fun voice(a: Json, c: Json, uid: String?): Json = linkedMapOf(
        "albumId" to a["id"], "albumName" to a["albumName"], "albumCoverUrl" to a["coverUrl"],
        "chapterId" to c["id"], "chapterName" to c["chapterName"], "chapterCoverUrl" to c["coverUrl"],
        "chapterRemark" to c["remark"], "chapterDuration" to c["chapterDuration"],
        "userPlayDuration" to (uid?.let { played[it to num(c["id"])] } ?: 0L),
        "collect" to (uid != null && liked[uid]?.contains(c["id"]) == true), "releaseTime" to c["releaseTime"],
        "publishTime" to c["releaseTime"], "updateTime" to c["releaseTime"], "contentUrl" to contentUrl(c),
        "authorId" to a["authorId"], "authorName" to author(a)?.get("nickName"), "authorAvatarUrl" to author(a)?.get("avatarUrl"),
        "listenersNum" to num(c["playQty"]), "heatValue" to num(c["playQty"]) + likeQty(c),
        "labelIds" to (a["labelIds"] as? List<*>).orEmpty().joinToString(","),
    )

    /** An album in the shapes AlbumInfoData, PodcastAlbumData and MineSubscriptAlbumInfo read. */
    private fun albumInfo(a: Json, uid: String?): Json = linkedMapOf(
        "id" to a["id"], "albumId" to a["id"], "albumName" to a["albumName"], "albumRemark" to a["albumRemark"],
        "remark" to a["albumRemark"], "coverUrl" to a["coverUrl"], "nickname" to author(a)?.get("nickName"),
        "avatarUrl" to author(a)?.get("avatarUrl"), "userId" to a["authorId"], "labelName" to labelNames(a).firstOrNull(),
        "labelIds" to (a["labelIds"] as? List<*>).orEmpty().joinToString(","), "collectionQty" to collectionQty(a),
        "playQty" to num(a["playQty"]), "heatValue" to num(a["playQty"]) + collectionQty(a),
        "timestamp" to chapters(a).maxOfOrNull { num(it["releaseTime"]) },
        "subscribeStatus" to (uid != null && subscribed[uid]?.contains(a["id"]) == true),
    )

    private fun findVoice(a: Json, c: Json, uid: String?): Json = voice(a, c, uid).apply {
        put("chapterCover", c["coverUrl"]); put("coverUrl", a["coverUrl"]); put("createTime", c["releaseTime"])
        put("pubDate", c["releaseTime"]); put("labelNames", labelNames(a).joinToString(",")); put("playQty", num(c["playQty"]))
    }

    private fun searchVoice(a: Json, c: Json): Json = linkedMapOf(
        "id" to c["id"], "albumId" to a["id"], "albumName" to a["albumName"], "chapterName" to c["chapterName"],
        "labelNames" to labelNames(a), "coverUrl" to c["coverUrl"], "searchType" to "VOICE", "remark" to c["remark"],
        "publishTime" to c["releaseTime"],
    )

    private fun searchAlbum(a: Json, uid: String?): Json = linkedMapOf(
        "id" to a["id"], "albumName" to a["albumName"], "labelNames" to labelNames(a), "coverUrl" to a["coverUrl"],
        "searchType" to "ALBUM", "remark" to a["albumRemark"], "subscribeStatus" to albumInfo(a, uid)["subscribeStatus"],
    )

    private fun allChapters() = albums.flatMap { a -> chapters(a).map { a to it } }

    // ---- pages ----
    private fun <T> slice(items: List<T>, r: Req) = items.drop((r.page() - 1) * r.size()).take(r.size())
    private fun pages(total: Int, r: Req) = (total + r.size() - 1) / r.size()

    /** MyBatis-Plus page: current, size, total, pages, records. */
    private fun mpPage(items: List<Json>, r: Req): Json = linkedMapOf(
        "current" to r.page(), "size" to r.size(), "total" to items.size, "pages" to pages(items.size, r),
        "searchCount" to true, "records" to slice(items, r),
    )

    /** PageHelper page: pageNum, list and the navigation fields. */
    private fun pageHelper(items: List<Json>, r: Req): Json {
        val n = r.page(); val pages = pages(items.size, r); val rows = slice(items, r)
        val start = (n - 1) * r.size()
        return linkedMapOf(
            "pageNum" to n, "pageSize" to r.size(), "size" to rows.size, "total" to items.size, "pages" to pages,
            "list" to rows, "startRow" to if (rows.isEmpty()) 0 else start + 1, "endRow" to start + rows.size,
            "firstPage" to 1, "lastPage" to pages, "prePage" to n - 1, "nextPage" to if (n < pages) n + 1 else 0,
            "isFirstPage" to (n == 1), "isLastPage" to (n >= pages), "hasPreviousPage" to (n > 1), "hasNextPage" to (n < pages),
            "navigatePages" to 8, "navigateFirstPage" to 1, "navigateLastPage" to pages, "navigatepageNums" to (1..pages).toList(),
        )
    }

    /** PageInfo: pageIndex, pageSize, pageCount, total, vos. */
    private fun pageInfo(items: List<Json>, r: Req): Json = linkedMapOf(
        "pageIndex" to r.page(), "pageSize" to r.size(), "pageCount" to pages(items.size, r), "total" to items.size,
        "vos" to slice(items, r),
    )

    // ---- money ----
    private fun log(uid: String, value: Long, name: String, detail: Map<String, Any?>) {
        balanceLog.getOrPut(uid) { mutableListOf() }.add(0, linkedMapOf(
            // The amount is unsigned; changeParentType 2 marks a spend, as the records page shows it.
            "id" to newId(), "logId" to nextId, "value" to kotlin.math.abs(value), "operationName" to name,
            "changeParentType" to if (value < 0) 2 else 1, "createTime" to stamp(System.currentTimeMillis()), "detailInfo" to detail,
        ))
    }

    private fun spend(u: Json, diamonds: Long, name: String, detail: Map<String, Any?>) {
        if (num(u["balance"]) < diamonds) throw ApiError(216, "not enough diamonds")
        u["balance"] = num(u["balance"]) - diamonds
        log(id(u), -diamonds, name, detail)
    }

    private fun gift(id: Long?): Json = gifts.firstOrNull { it["id"] == id } ?: throw ApiError(404, "gift not found")
    private fun contributions(room: Long): List<Pair<String, Long>> {
        val host = users.firstOrNull { it["roomNumber"] == room } ?: return emptyList()
        return received[id(host)].orEmpty().entries.groupBy { it.key.first }
            .map { (sender, e) -> sender to e.sumOf { num(gift(it.key.second)["diamondsPrice"]) * it.value } }
            .sortedByDescending { it.second }
    }

    private fun room(r: Req): Long = r.long("roomNumber", "channelId", "chatNumber") ?: throw ApiError(400, "roomNumber required")
    private fun host(r: Req): Json = (r.long("roomNumber")?.let { n -> users.firstOrNull { it["roomNumber"] == n } }
        ?: user(r.str("chatNumber", "anchorUserId", "userNumber"))) ?: throw ApiError(404, "room not found")

    private fun liveRoom(u: Json) = linkedMapOf(
        "roomNumber" to u["roomNumber"], "roomName" to u["roomName"], "roomTitle" to u["roomTitle"], "roomType" to u["roomType"],
        "clientType" to u["clientType"], "coverImg" to mapOf("url" to u["avatarUrl"]), "lineStatus" to u["lineStatus"],
    )

    /** A room message through the RTM stand-in, to the room's channel (its roomName), as the real service sends it. */
    private fun rtmChannel(host: Json, message: Map<String, Any?>) = rtm { RtmLocalService.sendChannelMessage(SYSTEM_USER, host["roomName"].toString(), json.toJson(message)) }

    /** An account message through the RTM stand-in, kept for the user's next login when offline. */
    private fun rtmPeer(userId: String, message: Map<String, Any?>) = rtm { RtmLocalService.sendPeerMessage(SYSTEM_USER, userId, json.toJson(message), true) }

    // Started alone from main() there is no Android, and so no RTM client to hand messages to.
    private fun rtm(send: () -> Unit) = try { send() } catch (e: LinkageError) { }

    private fun isLive(u: Json) = num(u["lineStatus"]) == LIVE
    private fun tabs(): List<Json> = labels.filter { it["indexType"] != null }.map {
        linkedMapOf("labelId" to it["id"], "labelName" to it["labelName"], "cateId" to it["parentId"],
            "indexType" to it["indexType"], "labelTypeEnum" to it["labelTypeEnum"])
    }

    private fun recommend(a: Json, c: Json, uid: String?): Json = linkedMapOf(
        "cardType" to "album", "albumChapter" to linkedMapOf(
            "albumId" to a["id"], "albumName" to a["albumName"], "albumCoverUrls" to listOf(a["coverUrl"]),
            "chapterId" to c["id"], "chapterName" to c["chapterName"], "chapterCoverUrls" to listOf(c["coverUrl"]),
            "chapterContentUrl" to contentUrl(c), "collectionQty" to collectionQty(a),
            "subscribeStatus" to albumInfo(a, uid)["subscribeStatus"], "likeQty" to likeQty(c),
            "likeStatus" to (uid != null && liked[uid]?.contains(c["id"]) == true), "shareQty" to (shares[num(c["id"])] ?: 0),
            "userInfo" to author(a)?.let { view(it, uid) },
        ),
    )

    private fun liveCard(u: Json, uid: String?): Json = linkedMapOf("cardType" to "live",
        "liveInfo" to mapOf("userInfo" to view(u, uid), "liveBgUrl" to u["avatarUrl"], "roomTitle" to u["roomTitle"]))

    private fun conversation(a: String, b: String) = words.filter { (it["user1Id"] == a && it["user2Id"] == b) || (it["user1Id"] == b && it["user2Id"] == a) }

    init {
        routes()
    }

    private fun routes() {
        // ---- account ----
        route("website/live/data/sys_configure") { r ->
            // The H5 pages the stand-in serves ("pages/…") at the address the app reached it by.
            fun local(v: Any?): Any? = when (v) {
                is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to local(it.value) }
                is String -> if (v.startsWith("pages/")) r.base + v else v
                else -> v
            }
            val config = cast<Json>(local(seed["sysConfig"]))
            val oss = cast<Json>(config["ossConfig"])
            oss["endpoint"] = baseUrl.trimEnd('/')
            oss["domain"] = "$baseUrl${oss["bucketName"]}/"
            config
        }
        route("website/live/login/send_verification_code") { r ->
            val phone = r.str("mobilePhone") ?: throw ApiError(400, "mobilePhone required")
            val code = (1000..9999).random().toString()
            smsCodes[r.str("mobileCountry").orEmpty() + phone] = code
            println("apiserver: SMS code for +${r.str("mobileCountry")} $phone: $code")
            null
        }
        route("website/login") { r ->
            val u = when (r.int("loginType")) {
                LOGIN_GOOGLE -> {
                    val googleId = r.str("userId") ?: throw ApiError(400, "userId required")
                    users.firstOrNull { it["googleId"] == googleId }
                        ?: newUser(mapOf("googleId" to googleId, "nickName" to r.str("nickName"), "avatarUrl" to r.str("avatarUrl"), "email" to r.str("email")))
                }
                LOGIN_MOBILE -> {
                    val country = r.str("mobileCountry").orEmpty(); val phone = r.str("mobilePhone").orEmpty()
                    if (smsCodes[country + phone] == null || smsCodes[country + phone] != r.str("code")) throw ApiError(401, "wrong verification code")
                    smsCodes.remove(country + phone)
                    users.firstOrNull { it["mobileCountry"] == country && it["mobilePhone"] == phone }
                        ?: newUser(mapOf("mobileCountry" to country, "mobilePhone" to phone))
                }
                else -> throw ApiError(400, "unknown loginType")
            }
            val token = UUID.randomUUID().toString()
            tokens[token] = id(u)
            linkedMapOf("token" to token, "satoken" to token, "user" to view(u, id(u)).apply { put("liveInfo", liveInfo(u)) },
                "liveInfo" to liveInfo(u), "globalChannel" to seed["globalChannel"], "mainDefaultTab" to seed["mainDefaultTab"])
        }
        route("website/logout") { r -> tokens.remove(r.token); null }
        route("website/live/user/show_myself_detail") { r -> me(r).let { view(it, id(it)).apply { put("liveInfo", liveInfo(it)); put("rtcToken", "rtc-${id(it)}") } } }
        route("website/live/user/cancellation") { r ->
            val u = me(r)
            users.remove(u); tokens.values.removeAll { it == id(u) }
            follows.removeAll { it.first == id(u) || it.second == id(u) }
            null
        }
        route("website/live/user/update_register_info") { r ->
            val u = edit(me(r), r).apply { put("newUser", false) }
            val inviter = r.str("inviteCode")?.let { user(it) ?: throw ApiError(404, "invite code not found") }
            inviter?.let { u["invitedBy"] = id(it) }
            linkedMapOf("me" to view(u, id(u)), "targetUser" to inviter?.let { view(it, id(u)) }, "doorbell" to inviter?.get("doorbell"))
        }
        // Answered once for each invited user, as the back end does.
        route("website/podcast/queryInviteTarget") { r -> me(r).let { u -> u["invitedBy"]?.takeIf { inviteAnswered.add(id(u)) } }?.let { "sodaapp://user_profile?userId=$it" } }
        route("website/getAreaCode") {
            val all = list("countries")
            mapOf("hotList" to all.filter { it["hot"] == true }, "list" to all)
        }
        route("website/live/user/offline_heart") { r -> me(r)["lastHeart"] = System.currentTimeMillis(); null }
        route("website/live/user/show_balance") { r -> mapOf("balance" to num(me(r)["balance"])) }
        route("website/live/user/update_myself_detail") { r -> me(r).let { view(edit(it, r), id(it)) } }
        route("website/live/user/change_status") { r ->
            val pair = id(me(r)) to id(target(r, "targetUserId"))
            if (r.int("methodType") == BLACK) blacks += pair else blacks -= pair
            val host = user(pair.first)!!
            if (r.int("methodType") == BLACK && isLive(host) && viewers[num(host["roomNumber"])]?.remove(pair.second) == true) {
                rtmChannel(host, mapOf("type" to "LiveOut", "message" to mapOf("roomName" to host["roomName"], "roomNumber" to host["roomNumber"].toString(),
                    "userNumber" to pair.second, "anchorNumber" to pair.first, "callApi" to false, "textI18N" to seed["kickOutText"])))
            }
            null
        }
        route("website/live/user/show_black_list") { r ->
            val uid = id(me(r))
            pageInfo(blacks.filter { it.first == uid }.mapNotNull { user(it.second) }.map { view(it, uid) }, r)
        }
        route("website/live/data/get_user_tag") { mapOf("parentVo" to null, "allLists" to list("userTags")) }
        route("website/live/cost/show_balance_detail_page") { r ->
            // The month asked for (1-12) of the year asked for, when given.
            fun month(time: Long) = java.util.Calendar.getInstance().apply { timeInMillis = time }.let { it.get(java.util.Calendar.YEAR) * 12 + it.get(java.util.Calendar.MONTH) + 1 }
            val asked = r.int("year")?.let { y -> r.int("month")?.let { y * 12 + it } }
            pageHelper(balanceLog[id(me(r))].orEmpty().filter { asked == null || month(millis(it["createTime"])) == asked }, r)
        }
        route("website/live/user/statistics_data") { r ->
            val day = System.currentTimeMillis() / DAY
            mapOf("todayProfit" to balanceLog[id(me(r))].orEmpty()
                .filter { num(it["value"]) > 0 && millis(it["createTime"]) / DAY == day && it["operationName"] == "gift income" }
                .sumOf { num(it["value"]) }.toString())
        }
        route("website/live/user/business_list") { mapOf("businessCodes" to seed["businessCodes"], "categoryList" to seed["roomCategories"]) }
        route("website/live/user/show_detail") { r ->
            val u = target(r, "chatUserId", "userId", "targetNumber", "chatNumber")
            view(u, meId(r)).apply { if (r.int("requestRtcToken") == 1) put("rtcToken", "rtc-${id(u)}") }
        }
        route("website/live/user/show_user_detail_room") { r -> view(target(r, "userId"), meId(r)) }
        route("website/live/user/get_follow_state") { r -> mapOf("status" to followStatus(id(me(r)), id(target(r, "targetNumber", "userId")))) }
        route("website/live/user/follow_state") { r ->
            val pair = id(me(r)) to id(target(r, "targetNumber", "userId"))
            if (pair.first == pair.second) throw ApiError(400, "cannot follow yourself")
            if (r.int("state") == 1) follows += pair else follows -= pair
            mapOf("status" to followStatus(pair.first, pair.second))
        }
        route("website/live/user/get_follow_list") { r ->
            val uid = id(me(r))
            val ids = if (r.int("followType") == 1) follows.filter { it.second == uid }.map { it.first } else follows.filter { it.first == uid }.map { it.second }
            pageHelper(ids.mapNotNull { user(it) }.map { u ->
                linkedMapOf("userId" to u["userId"], "accountId" to u["accountId"], "nickName" to u["nickName"],
                    "avatarUrl" to u["avatarUrl"], "lineStatus" to u["lineStatus"], "roomName" to u["roomName"],
                    "businessCodes" to (u["businessCodes"] as? List<*>)?.firstOrNull(), "followStatus" to followStatus(uid, id(u)))
            }, r)
        }

        // ---- live rooms ----
        route("website/live/user/get_lead_live_pop") { r ->
            mapOf("user" to view(users.firstOrNull { isLive(it) && id(it) != meId(r) } ?: throw ApiError(404, "no live room"), meId(r)))
        }
        route("website/live/user/live_guide") { r ->
            val live = users.filter { isLive(it) && id(it) != meId(r) }
            if (live.isEmpty()) throw ApiError(404, "no live room")
            val i = ((r.int("cursor") ?: 0) % live.size)
            mapOf("userInfo" to view(live[i], meId(r)), "liveInfo" to liveRoom(live[i]), "text" to live[i]["roomTitle"], "cursor" to "${i + 1}")
        }
        route("website/live/user/live_chat") { r -> pageHelper(users.filter { isLive(it) }.map { view(it, meId(r)) }, r) }
        route("website/live/feed/list") { r ->
            mapOf("list" to slice(users.filter { isLive(it) }, r).map { u ->
                val live = mapOf("liveInfo" to liveRoom(u), "userInfo" to mapOf("userId" to u["userId"], "accountId" to u["accountId"],
                    "avatarUrl" to u["avatarUrl"], "nickName" to u["nickName"]))
                linkedMapOf("uniqueId" to "live-${id(u)}", "title" to u["roomTitle"], "coverImg" to mapOf("url" to u["avatarUrl"]),
                    "displayCount" to viewers[num(u["roomNumber"])].orEmpty().size,
                    if (num(u["roomType"]) == VOICE_ROOM) "voiceLive" to live else "videoLive" to live)
            })
        }
        route("website/live/user/update_line_status") { r ->
            val u = me(r)
            if (!isLive(u)) u["lineStatus"] = r.int("lineStatus")
            mapOf("killChannel" to false)
        }
        route("website/live/cost/start_end_live_show") { r ->
            val u = me(r)
            if (r.int("type") == 1) {
                u["lineStatus"] = ONLINE; viewers.remove(num(u["roomNumber"])); null
            } else {
                if (u["roomNumber"] == null) { u["roomNumber"] = newId(); u["roomName"] = "room_${u["roomNumber"]}" }
                u["lineStatus"] = LIVE
                r.str("roomTitle")?.let { u["roomTitle"] = it }
                r.int("roomType")?.let { u["roomType"] = it }
                r.int("clientType")?.let { u["clientType"] = it }
                linkedMapOf("roomNumber" to u["roomNumber"], "roomName" to u["roomName"], "rtcToken" to "rtc-${id(u)}",
                    "accountId" to u["accountId"], "liveBackgrounds" to u["liveBackgrounds"], "roomTitle" to u["roomTitle"],
                    "roomType" to u["roomType"], "agoraVideoInfo" to seed["agoraVideoInfo"], "welcomeMessages" to seed["welcomeMessages"])
            }
        }
        route("website/live/cost/join_or_out_live") { r ->
            val u = me(r); val h = host(r)
            if (!isLive(h)) throw ApiError(404, "room is not live")
            val room = num(h["roomNumber"])
            if (r.int("type") == 1) { viewers[room]?.remove(id(u)); null } else {
                viewers.getOrPut(room) { LinkedHashSet() } += id(u)
                linkedMapOf("rtcToken" to "rtc-${id(u)}", "canPublicScreen" to 1, "roomTitle" to h["roomTitle"], "roomType" to h["roomType"],
                    "clientType" to h["clientType"], "selfSpecialEffectsVO" to u["selfSpecialEffectsVO"],
                    "pkInfo" to pks.values.lastOrNull { it["status"] in listOf(PK_ON, PK_PUNISHMENT) && (it["userId"] == id(h) || it["targetUserId"] == id(h)) }?.let { pkSide(it, id(h)) })
            }
        }
        route("website/live/room/room_live_users") { r ->
            val room = room(r); val list = viewers[room].orEmpty().mapNotNull { user(it) }.map { online(it, room) }
            mapOf("num" to list.size, "users" to list)
        }
        route("website/live/room/room_live_noble_users", "website/live/chat/room/operate") { r ->
            val room = room(r)
            val list = viewers[room].orEmpty().mapNotNull { user(it) }.filter { num(it["nobleLevel"]) > 0 }.map { online(it, room) }
            mapOf("users" to list, "records" to list)
        }
        route("website/live/room/get_popularity") { r ->
            val room = room(r)
            mapOf("popularityVal" to viewers[room].orEmpty().size * 10 + contributions(room).sumOf { it.second })
        }
        route("website/live/room/contribution_ranking") { r ->
            val room = room(r); val uid = meId(r)
            val list = contributions(room).mapNotNull { (sender, v) -> user(sender)?.let { online(it, room).apply { put("wealthVal", v) } } }
            mapOf("rankingList" to list, "me" to list.firstOrNull { it["userId"] == uid })
        }
        route("website/live/room/update_room_notice") { r ->
            val u = me(r)
            @Suppress("UNCHECKED_CAST") val dtos = r.any("dtos") as? List<Json>
            roomNotices[id(u).toLong()] = dtos?.firstOrNull()?.get("message")?.toString() ?: r.str("message").orEmpty()
            null
        }
        route("website/live/room/get_room_notice") { r ->
            val custom = roomNotices[id(host(r)).toLong()]
            linkedMapOf("roomNoticeMap" to custom?.let { mapOf("en_US" to it, "zh_CN" to it, "zh_TW" to it) },
                "isChatCustomRoomNotice" to (custom != null), "sysNoticeMap" to seed["sysNotice"])
        }
        route("website/live/room/add_taboo_log", "website/live/exception/apple_appException_file", "website/reportBizPoint",
            "app/soda/index/reportNotificationState", "app/soda/find/voiceFeedback", "app/soda/search/reportSearchLog",
            "app/soda/album/reportChapter", "app/soda/album/reportAlbum") { r ->
            records += linkedMapOf("kind" to r.path.substringAfterLast('/'), "userId" to meId(r), "params" to r.params); null
        }
        route("website/live/cost/show_live_words_latest") { r -> mapOf("messages" to roomMessages[room(r)].orEmpty().takeLast(50)) }
        route("website/live/cost/send_message_live") { r ->
            val u = me(r); val text = r.str("message") ?: throw ApiError(400, "message required")
            roomMessages.getOrPut(room(r)) { mutableListOf() } += linkedMapOf("type" to "Text",
                "data" to mapOf("user" to view(u), "text" to text, "isTop" to false))
            mapOf("message" to text)
        }
        route("website/live/cost/clear_message_live") { r -> roomMessages.remove(room(r)); null }
        route("website/live/ranking/rank") { r -> pageInfo(list("ranks"), r) }
        route("website/live/data/get_banner_config") { r ->
            val type = r.int("bannerType", "positionType")
            val vos = list("banners").filter { type == null || num(it["positionType"]) == type.toLong() }
            mapOf("count" to vos.size, "vos" to vos)
        }
        route("website/live/turntable_game/get_game_config") { mapOf("vos" to list("games")) }

        // ---- gifts, wishes, gift wall, fan club ----
        route("website/live/data/gift_list") { r -> pageInfo(gifts.filter { it["isNobleGift"] != true }, r) }
        route("website/live/data/nobel_gift_list") { val vos = gifts.filter { it["isNobleGift"] == true }; mapOf("vos" to vos, "count" to vos.size) }
        route("website/live/user/get_backpack_gift") { r ->
            pageHelper(backpack[id(me(r))].orEmpty().filterValues { it > 0 }.map { (g, n) -> LinkedHashMap(gift(g)).apply { put("giftCount", n) } }, r)
        }
        route("website/live/cost/give_gifts") { r ->
            val u = me(r); val to = target(r, "targetId", "targetUserId"); val g = gift(r.long("giftId"))
            val n = (r.int("giftNum", "quantity") ?: 1).toLong()
            // A backpack gift comes with sendType 1, refused when the backpack holds fewer; one from the gift list is paid for.
            val pack = backpack[id(u)]?.takeIf { r.int("sendType") == 1 }
            if (pack != null && (pack[num(g["id"])] ?: 0) >= n) pack[num(g["id"])] = (pack[num(g["id"])] ?: 0) - n.toInt()
            else if (r.int("sendType") == 1) throw ApiError(400, "not enough of this gift in your backpack")
            else spend(u, num(g["diamondsPrice"]) * n, "send gift", mapOf("giftId" to g["id"], "giftName" to g["giftName"], "giftNum" to n, "targetName" to to["nickName"], "targetNumber" to to["accountId"]))
            log(id(to), num(g["diamondsPrice"]) * n, "gift income", mapOf("giftId" to g["id"], "giftName" to g["giftName"], "giftNum" to n, "targetName" to u["nickName"], "targetNumber" to u["accountId"]))
            received.getOrPut(id(to)) { LinkedHashMap() }.merge(id(u) to num(g["id"]), n, Long::plus)
            val room = r.long("roomNumber")?.takeIf { it != 0L }
            if (room != null) {
                roomMessages.getOrPut(room) { mutableListOf() } += linkedMapOf("type" to "Gift",
                    "data" to mapOf("user" to view(u), "gift" to g, "quantity" to n, "isTop" to false))
                users.firstOrNull { it["roomNumber"] == room }?.let { h ->
                    // A gift to a host in a running PK counts for that host's side (by account id, as the app reads
                    // the score), and both PK rooms hear the new score.
                    pks.values.lastOrNull { it["status"] == PK_ON && id(to) in listOf(it["userId"], it["targetUserId"]) }?.let { pk ->
                        cast<Json>(pk["contributionMap"]).merge(to["accountId"].toString(), num(g["diamondsPrice"]) * n) { a, b -> num(a) + num(b) }
                        pkHosts(pk).forEach { side ->
                            rtmChannel(side, mapOf("type" to "PrileTecContribution", "message" to mapOf("channelName" to side["roomName"], "contributionMap" to pk["contributionMap"])))
                        }
                    }
                    rtmChannel(h, mapOf("type" to "LiveGift", "gift" to LinkedHashMap(g).apply { put("quantity", n) },
                        "sender" to mapOf("accountId" to u["accountId"], "userId" to id(u), "userName" to u["nickName"], "userAvatar" to u["avatarUrl"],
                            "platformRole" to u["platformRole"]),
                        "targetUsers" to listOf(mapOf("targetUserId" to id(to), "targetUserName" to to["nickName"]))))
                }
            }
            else words += linkedMapOf("id" to newId(), "user1Id" to id(u), "user2Id" to id(to), "messageType" to GIFT_WORDS,
                "createTime" to stamp(System.currentTimeMillis()), "readStatus" to UNREAD,
                "giftDetail" to mapOf("giftId" to g["id"], "giftName" to g["giftName"], "iconUrl" to g["iconUrl"], "sum" to n))
            mapOf("logId" to nextId, "succeedCount" to n)
        }
        route("website/live/wish/save") { r ->
            @Suppress("UNCHECKED_CAST") val dtos = (r.any("wishListDTOS") as? List<Json>).orEmpty()
            val filled = dtos.filter { it["giftId"] != null }
            filled.forEach { gift(num(it["giftId"])) }
            wishes[id(me(r))] = filled.map { LinkedHashMap(it) }; null
        }
        route("website/live/wish/list/{anchorUserId}") { r ->
            val h = target(r, "anchorUserId")
            val rank = guardRank(h)
            linkedMapOf("anchorUserId" to id(h), "refreshTimeSeconds" to 0, "wishGuardianVO" to rank.firstOrNull(),
                // Every slot, the empty ones too, so the host can fill them.
                "wishListVOS" to (1..num(seed["wishSlots"])).map { sort ->
                    val w = wishes[id(h)].orEmpty().firstOrNull { num(it["sort"]) == sort }; val g = w?.let { gift(num(it["giftId"])) }
                    val have = received[id(h)].orEmpty().filterKeys { g != null && it.second == g["id"] }.values.sum()
                    linkedMapOf("sort" to sort, "needGiftCount" to w?.get("needGiftCount"), "haveGiftCount" to have,
                        "wishGiftVO" to g?.let { linkedMapOf("giftId" to it["id"], "giftName" to it["giftName"], "iconUrl" to it["iconUrl"],
                            "diamondsPrice" to it["diamondsPrice"], "giveGiftCount" to have, "totalPrice" to have * num(it["diamondsPrice"])) })
                })
        }
        route("website/live/wish/gift/{giftId}") { r -> gift(r.long("giftId")) }
        route("website/live/wish/guardRank/{anchorUserId}") { r -> guardRank(target(r, "anchorUserId")).let { mapOf("vos" to it, "count" to it.size) } }
        route("website/live/wish/haveGiftCount/{giftId}") { r ->
            val g = gift(r.long("giftId")); mapOf("haveGiftCount" to received[id(me(r))].orEmpty().filterKeys { it.second == g["id"] }.values.sum())
        }
        route("website/live/gift_wall/list") { r ->
            val h = host(r); val wall = wallGifts(h)
            val items = wall.map { g -> wallItem(h, g) }
            linkedMapOf("litList" to items.filter { num(it["count"]) > 0 }, "unLitList" to items.filter { num(it["count"]) == 0L },
                "totalList" to items, "canSet" to (id(h) == meId(r)), "countdownSeconds" to 0)
        }
        route("website/live/gift_wall/user_top") { r ->
            val h = host(r); val g = gift(r.long("giftId"))
            val senders = received[id(h)].orEmpty().filterKeys { it.second == g["id"] }.entries.sortedByDescending { it.value }
            val rows = senders.mapNotNull { e -> user(e.key.first)?.let { mapOf("user" to view(it), "count" to e.value) } }
            // The caller's own place: the gift lights with its first one, the top place takes one more than the top sender's count.
            val total = senders.sumOf { it.value }; val mine = senders.firstOrNull { it.key.first == meId(r) }?.value ?: 0L
            val current = user(meId(r))?.let { mapOf("user" to view(it), "count" to mine, "needLit" to (total == 0L), "needCountToLit" to if (total == 0L) 1 else 0,
                "needCountToTop" to (senders.firstOrNull()?.value ?: 0L) - mine + 1) }
            linkedMapOf("giftInfo" to wallGift(g), "list" to rows, "currentUser" to current,
                "count" to total, "finishCount" to senders.size, "isInGiftWall" to (g in wallGifts(h)))
        }
        route("website/live/gift_wall/step_top") { r ->
            val h = host(r); val g = gift(r.long("giftId"))
            val counts = received[id(h)].orEmpty().filterKeys { it.second == g["id"] }
            val mine = counts[(meId(r) ?: "") to num(g["id"])] ?: 0L
            mapOf("giftCount" to mine, "needMore" to (mine <= (counts.values.maxOrNull() ?: 0L)))
        }
        route("website/live/gift_wall/check_top") { r -> val h = host(r); mapOf("isTop" to wallGifts(h).any { wallItem(h, it)["topUserId"] == meId(r) }) }
        route("website/live/gift_wall/setting/list") { r ->
            val h = host(r); mapOf("giftWallId" to num(h["roomNumber"]), "giftWallMaxCount" to gifts.size, "list" to wallGifts(h).map { wallItem(h, it) })
        }
        route("website/live/gift_wall/setting/save") { r ->
            val ids = (r.any("giftList") as? List<*>).orEmpty().map { num((it as? Map<*, *>)?.get("giftId")) }
            ids.forEach { gift(it) }
            giftWalls[id(me(r))] = ids; null
        }
        route("website/live/fan_club/info") { r ->
            val h = host(r)
            fanClub(h, meId(r)).apply { put("user", view(h, meId(r))); put("joinDiamonds", seed["fanClubJoinDiamonds"]); put("expConfig", seed["fanClubExp"]) }
        }
        route("website/live/fan_club/join") { r ->
            val u = me(r); val h = host(r)
            if (id(u) !in fanClubs[id(h)].orEmpty()) {
                spend(u, num(seed["fanClubJoinDiamonds"]), "join fan club", mapOf("targetName" to h["nickName"], "targetNumber" to h["accountId"]))
                fanClubs.getOrPut(id(h)) { LinkedHashSet() } += id(u)
            }
            true
        }

        // ---- PK ----
        route("website/live/roomPk/config") { seed["pkConfig"] }
        route("website/live/roomPk/room_pk_list") { r ->
            val uid = meId(r)
            mapOf("list" to slice(users.filter { isLive(it) && id(it) != uid }, r).map {
                mapOf("userId" to it["userId"], "accountId" to it["accountId"], "avatarUrl" to it["avatarUrl"], "roomType" to it["roomType"], "nickName" to it["nickName"], "userNum" to it["roomNumber"])
            })
        }
        route("website/live/roomPk/invite_pk") { r ->
            val u = me(r)
            // A random PK (inviteType 1) names no one: the caller is paired with another live host.
            val t = if (r.int("inviteType") == RANDOM_PK) users.filter { isLive(it) && it["userType"] == HOST && id(it) != id(u) }.randomOrNull()
                ?: throw ApiError(404, "no live host to pair") else target(r, "userNumber", "targetUserId")
            if (!isLive(t)) throw ApiError(404, "room is not live")
            val pk = linkedMapOf<String, Any?>("pkRecordId" to newId(), "status" to PK_INVITED, "userId" to id(u), "targetUserId" to id(t),
                "accountId" to t["accountId"], "nickName" to t["nickName"], "avatarUrl" to t["avatarUrl"], "roomName" to t["roomName"],
                "roomType" to t["roomType"], "rtcToken" to "rtc-${id(u)}", "targetRtcToken" to "rtc-${id(t)}",
                "callerType" to 1, "muteStatus" to 0, "contributionMap" to mutableMapOf<String, Any?>())
            pks[num(pk["pkRecordId"])] = pk; pkSide(pk, id(u))
        }
        route("website/live/roomPk/update_pk_status") { r ->
            val pk = pks[r.long("pkRecordId")] ?: throw ApiError(404, "pk not found")
            pk["status"] = r.int("pkStatus")
            if (pk["status"] == PK_ON) { pk["startTime"] = System.currentTimeMillis(); pkRooms(pk, "LiveBeginPk"); pkPhase(pk, PK_ON, PK_PUNISHMENT, "pkTime") }
            pkSide(pk, id(me(r)))
        }
        route("website/live/roomPk/select_pk_info_status") { r -> val uid = id(me(r)); pks.values.lastOrNull { it["userId"] == uid || it["targetUserId"] == uid }?.let { pkSide(it, uid) } }
        route("website/live/roomPk/pk_result_info") { r ->
            val pk = pks[r.long("pkRecordId")] ?: throw ApiError(404, "pk not found")
            mapOf("acceptUserId" to pk["targetUserId"], "startGiftNum" to 0, "contributionMap" to pk["contributionMap"])
        }
        route("website/live/roomPk/contribution") { r ->
            val pk = pks[r.long("pkRecordId", "pkId")] ?: throw ApiError(404, "pk not found")
            val host = user(r.str("userNumber", "userId", "targetUserId") ?: pk["userId"].toString()) ?: throw ApiError(404, "user not found")
            mapOf("vos" to contributions(num(host["roomNumber"])).map { (s, v) -> mapOf("userNumber" to s, "totalValue" to v, "specialEffectsVO" to user(s)?.get("selfSpecialEffectsVO")) })
        }
        route("website/live/roomPk/update_pk_mute_status") { r ->
            (pks[r.long("pkRecordId")] ?: throw ApiError(404, "pk not found"))["muteStatus"] = r.int("muteStatus"); null
        }

        // ---- private chat ----
        route("website/live/cost/live_words") { r ->
            val u = me(r); val to = target(r, "user2Id", "targetId", "targetNumber")
            if ((id(to) to id(u)) in blacks) throw ApiError(403, "blocked by user")
            val text = r.str("message") ?: throw ApiError(400, "message required")
            val row: Json = linkedMapOf("id" to newId(), "user1Id" to id(u), "user2Id" to id(to), "messageType" to (r.int("type") ?: TEXT_WORDS),
                "createTime" to stamp(System.currentTimeMillis()), "readStatus" to UNREAD, "wordsDetail" to mapOf("massage" to text, "messageType" to r.int("type")))
            words += row
            mapOf("logId" to row["id"], "message" to text)
        }
        route("website/live/cost/show_chat_list") { r ->
            val uid = id(me(r))
            val peers = words.filter { it["user1Id"] == uid || it["user2Id"] == uid }.map { if (it["user1Id"] == uid) it["user2Id"] else it["user1Id"] }.distinct()
            mapOf("vos" to peers.mapNotNull { user(it.toString()) }.map { p ->
                val last = conversation(uid, id(p)).last()
                linkedMapOf("userId" to p["userId"], "accountId" to p["accountId"], "nickName" to p["nickName"], "avatarUrl" to p["avatarUrl"],
                    "lineStatus" to p["lineStatus"], "haveBlack" to if ((uid to id(p)) in blacks) 1 else 0, "isTop" to false, "logId" to last["id"],
                    "createTime" to last["createTime"], "messageType" to last["messageType"], "wordsDetail" to last["wordsDetail"], "giftDetail" to last["giftDetail"],
                    "noReadCount" to conversation(uid, id(p)).count { it["user2Id"] == uid && it["readStatus"] == UNREAD })
            }.sortedByDescending { it["createTime"].toString() })
        }
        route("website/live/cost/show_words_page") { r ->
            val uid = id(me(r)); val peer = id(target(r, "targetId", "targetNumber"))
            val maxId = r.long("maxId")
            val rows = conversation(uid, peer).filter { maxId == null || maxId == 0L || num(it["id"]) < maxId }.takeLast(r.size())
            linkedMapOf("list" to rows, "pageNum" to 1, "firstPage" to 1, "isFirstPage" to true, "pages" to 1,
                "hasNextPage" to (conversation(uid, peer).size > rows.size))
        }
        route("website/live/cost/read_message") { r ->
            val uid = id(me(r)); val peer = r.str("targetId", "targetNumber", "targetUserNumber", "user2Id")
            words.filter { it["user2Id"] == uid && (peer == null || it["user1Id"] == user(peer)?.get("userId")) }.forEach { it["readStatus"] = READ }
            null
        }
        route("website/live/cost/del_words_with_chat") { r -> val uid = id(me(r)); val peer = id(target(r, "targetNumber")); words.removeAll(conversation(uid, peer)); null }

        // ---- wallet and payment ----
        route("website/live/cost/diamonds_rule") { r -> pageInfo(list("products"), r) }
        route("website/live/pay/googlePay_getOrderNumber") { r ->
            val u = me(r); val number = r.str("productNumber", "number")
            val product = list("products").firstOrNull { it["number"] == number } ?: throw ApiError(404, "product not found")
            val no = "LO${newId()}"
            orders[no] = linkedMapOf("userId" to id(u), "product" to product, "paid" to false)
            mapOf("liveOrderNo" to no)
        }
        // The back end also learns of a purchase from Google Play itself (its server notifications),
        // so an order the in-process store has sold counts as paid without the app's notice.
        route("website/live/pay/checkIsPayOrder/{orderNumber}") { r ->
            val no = r.str("orderNumber")
            val order = orders[no] ?: throw ApiError(404, "order not found")
            if (PlayBillingStandIn.purchaseHistory().any {
                    it.accountIdentifiers?.obfuscatedProfileId == no && it.purchaseState == Purchase.PurchaseState.PURCHASED
                }) pay(no!!, order)
            order["paid"]
        }
        route("website/live/pay/googlePay_notify") { r ->
            val no = r.str("liveOrderNo")
            val order = orders[no] ?: throw ApiError(404, "order not found")
            if (r.str("purchaseToken").isNullOrEmpty()) throw ApiError(400, "purchaseToken required")
            pay(no!!, order)
            null
        }

        // ---- content: index, find, recommend, albums, categories, search ----
        route("app/soda/index/getIndexAlbum") { albums.map { a ->
            linkedMapOf("albumId" to a["id"], "albumName" to a["albumName"], "albumCover" to a["coverUrl"], "albumStatus" to if (a["completed"] == true) 1 else 0,
                "labelNames" to labelNames(a).joinToString(","), "updateTime" to chapters(a).maxOfOrNull { num(it["releaseTime"]) })
        } }
        route("app/soda/index/getIndexLabel") { mapOf("tabs" to tabs(), "index" to 0) }
        route("app/soda/find/getFindVoiceList") { r ->
            val first = r.long("chapterId")?.let { chapterOrNull(it) }
            val rest = allChapters().filter { it.second["id"] != first?.second?.get("id") }
            mapOf("recommend" to (listOfNotNull(first) + rest).map { findVoice(it.first, it.second, meId(r)) })
        }
        route("app/soda/recommend/recommendList") { r ->
            val uid = meId(r)
            mapOf("vos" to users.filter { isLive(it) && id(it) != uid }.map { liveCard(it, uid) } +
                albums.filter { chapters(it).isNotEmpty() }.map { recommend(it, chapters(it).first(), uid) })
        }
        route("app/soda/recommend/recommendDetail") { r ->
            val uid = meId(r)
            r.long("chapterId")?.let { chapter(it) }?.let { (a, c) -> recommend(a, c, uid) }
                ?: r.str("chatNumber")?.let { liveCard(user(it) ?: throw ApiError(404, "user not found"), uid) }
                ?: album(r.long("albumId")).let { recommend(it, chapters(it).firstOrNull() ?: throw ApiError(404, "chapter not found"), uid) }
        }
        route("app/soda/album/getAlbumDetail") { r ->
            val a = album(r.long("albumId")); val uid = meId(r)
            val list = chapters(a).let { if (r.int("sortType") == SORT_DESC) it.reversed() else it }.map { voice(a, it, uid) }
            val running = uid?.let { history[it] }?.keys?.lastOrNull { id -> chapters(a).any { it["id"] == id } }
            linkedMapOf("albumId" to a["id"], "albumName" to a["albumName"], "coverUrl" to a["coverUrl"], "albumRemark" to a["albumRemark"],
                "author" to author(a)?.let { view(it, uid) }, "playQty" to num(a["playQty"]), "collectionQty" to collectionQty(a),
                "subscribeStatus" to albumInfo(a, uid)["subscribeStatus"], "completed" to (a["completed"] == true), "sortType" to (r.int("sortType") ?: 0),
                "showType" to a["showType"], "runningChapterVo" to list.firstOrNull { it["chapterId"] == running }, "chapterVoList" to list)
        }
        route("app/soda/album/getChapterDetail") { r -> chapter(r.long("chapterId")).let { (a, c) -> voice(a, c, meId(r)) } }
        route("app/soda/album/subscribeAlbum") { r ->
            val uid = id(me(r)); val a = album(r.long("albumId"))
            val set = subscribed.getOrPut(uid) { LinkedHashSet() }
            if (r.bool("subscribe") != false) { set -= num(a["id"]); set += num(a["id"]) } else set -= num(a["id"])
            mapOf("albumId" to a["id"], "subscribeStatus" to (num(a["id"]) in set), "collectionQty" to collectionQty(a))
        }
        route("app/album/likeChapter") { r ->
            val uid = id(me(r)); val (_, c) = chapter(r.long("chapterId"))
            val set = liked.getOrPut(uid) { LinkedHashSet() }
            if (r.bool("like") != false) set += num(c["id"]) else set -= num(c["id"])
            mapOf("chapterId" to c["id"], "likeStatus" to (num(c["id"]) in set), "likeQty" to likeQty(c))
        }
        route("app/soda/album/shareChapter") { r -> val (_, c) = chapter(r.long("chapterId")); mapOf("shareQty" to shares.merge(num(c["id"]), 1, Int::plus)) }
        route("app/soda/album/uploadPlayRecord") { r ->
            val (a, c) = chapter(r.long("chapterId"))
            c["playQty"] = num(c["playQty"]) + 1; a["playQty"] = num(a["playQty"]) + 1
            meId(r)?.let { uid -> history.getOrPut(uid) { LinkedHashMap() }.apply { remove(num(c["id"])); put(num(c["id"]), System.currentTimeMillis()) } }
            null
        }
        route("app/podcast/chapter/saveUserLastDuration") { r ->
            val uid = id(me(r)); val (_, c) = chapter(r.long("chapterId"))
            played[uid to num(c["id"])] = r.long("userPlayDuration", "duration", "playDuration") ?: 0L
            history.getOrPut(uid) { LinkedHashMap() }.apply { remove(num(c["id"])); put(num(c["id"]), System.currentTimeMillis()) }
            null
        }
        route("app/soda/album/getAlbumList", "app/soda/category/getAlbumList") { r ->
            // albumType names the category (none for "all"); the category page sends its chosen labels as one string, "7, 8".
            val cate = r.long("albumType")?.takeIf { t -> labels.any { it["id"] == t && num(it["parentId"]) == 0L } }
            val label = r.str("albumTypeLabel", "labelId", "cateId")?.split(',')?.mapNotNull { it.trim().toLongOrNull() }.orEmpty()
            mpPage(albums.filter { a -> (a["labelIds"] as? List<*>).orEmpty().let { ids -> (cate == null || cate in ids) && (label.isEmpty() || ids.any { it in label }) } }
                .map { albumInfo(it, meId(r)) }, r)
                .apply { put("albumType", r.int("albumType")) }
        }
        route("app/soda/category/getCategoryList") { labels.filter { num(it["parentId"]) == 0L }.map {
            linkedMapOf("id" to it["id"], "labelId" to it["id"], "cateName" to it["labelName"], "cateCover" to it["cateCover"], "labelTypeEnum" to it["labelTypeEnum"])
        } }
        route("app/soda/category/getAllLabels") { r ->
            fun tree(parent: Long): List<Json> = labels.filter { num(it["parentId"]) == parent }.map {
                linkedMapOf("id" to it["id"], "labelName" to it["labelName"], "parentId" to parent, "children" to tree(num(it["id"])))
            }
            tree(r.long("cateId") ?: 0L)
        }
        route("app/soda/search/getHotSearchList") { seed["hotSearch"] }
        route("app/soda/search/searchKeywords") { r ->
            val key = r.str("searchKey").orEmpty()
            (albums.map { it["albumName"].toString() } + allChapters().map { it.second["chapterName"].toString() })
                .filter { key.isNotBlank() && it.contains(key, true) }.distinct().take(10)
        }
        route("app/soda/search/searchAll", "app/soda/search/searchVoice", "app/soda/search/searchAlbum") { r ->
            val key = r.str("searchKey").orEmpty(); val uid = meId(r)
            val voices = allChapters().filter { key.isNotBlank() && it.second["chapterName"].toString().contains(key, true) }.map { searchVoice(it.first, it.second) }
            val found = albums.filter { key.isNotBlank() && it["albumName"].toString().contains(key, true) }.map { searchAlbum(it, uid) }
            val page = mpPage(if (r.path.endsWith("searchAlbum")) found else voices, r)
            page.apply {
                put("searchKey", key); put("likeSearch", 0)
                if (r.path.endsWith("searchAll")) {
                    put("hasVal", if (voices.isEmpty() && found.isEmpty()) 0 else 1); put("voices", voices.take(3)); put("albums", found.take(3))
                    put("searchTypes", listOf(mapOf("searchType" to "VOICE", "typeName" to "Voice"), mapOf("searchType" to "ALBUM", "typeName" to "Album")))
                }
            }
        }

        // ---- podcast player ----
        route("app/soda/podcast/get_album_info") { r ->
            val a = r.long("albumId")?.let { album(it) } ?: chapter(r.long("chapterId")).first
            linkedMapOf("albumId" to a["id"], "albumName" to a["albumName"], "coverUrl" to a["coverUrl"], "albumRemark" to a["albumRemark"],
                "authorId" to a["authorId"], "authorName" to author(a)?.get("nickName"), "chapterVoList" to chapters(a).map { voice(a, it, meId(r)) })
        }
        route("app/soda/podcast/get_chapter_info") { r ->
            val uid = meId(r)
            val (a, c) = r.long("chapterId")?.let { chapter(it) } ?: album(r.long("albumId")).let { a ->
                val last = uid?.let { history[it] }?.keys?.lastOrNull { id -> chapters(a).any { it["id"] == id } }
                a to (chapters(a).firstOrNull { it["id"] == last } ?: chapters(a).firstOrNull() ?: throw ApiError(404, "chapter not found"))
            }
            voice(a, c, uid).apply { put("selected", true) }
        }
        route("app/podcast/getChapterUrl") { r -> mapOf("contentUrl" to contentUrl(chapter(r.long("chapterId")).second)) }
        route("app/soda/podcast/get_user_chapter_list") { r ->
            val author = r.str("targetUserId") ?: id(me(r))
            mapOf("chapterVoList" to slice(albums.filter { it["authorId"] == author }.flatMap { a -> chapters(a).map { voice(a, it, meId(r)) } }, r))
        }

        // ---- mine ----
        route("app/soda/album/getLastChapter") { r ->
            val uid = id(me(r))
            mpPage(history[uid].orEmpty().keys.reversed().take(1).mapNotNull { chapterOrNull(it) }.map { voice(it.first, it.second, uid) }, r)
        }
        route("app/soda/album/getSubscribeAlbum") { r ->
            val uid = id(me(r)); mpPage(subscribed[uid].orEmpty().reversed().map { albumInfo(album(it), uid) }, r)
        }
        route("app/soda/album/getHistoryChapter") { r ->
            val uid = id(me(r))
            mpPage(history[uid].orEmpty().entries.reversed().mapNotNull { e -> chapterOrNull(e.key)?.let { voice(it.first, it.second, uid).apply { put("eventTime", stamp(e.value)) } } }, r)
        }
        route("app/soda/album/clearChapterHistory") { r ->
            val uid = id(me(r)); val one = r.long("chapterId")
            if (one != null) history[uid]?.remove(one) else history.remove(uid); true
        }
        route("app/soda/album/getLikeChapter") { r ->
            val uid = id(me(r)); mpPage(liked[uid].orEmpty().reversed().mapNotNull { chapterOrNull(it) }.map { voice(it.first, it.second, uid) }, r)
        }
        route("app/album/getUserPodcastCard") { r ->
            val uid = id(me(r))
            fun card(type: Int, covers: List<Any?>) = mapOf("cardType" to type, "count" to covers.size, "imgs" to covers.take(3))
            mapOf("subscribeCount" to card(1, subscribed[uid].orEmpty().reversed().map { album(it)["coverUrl"] }),
                "historyCount" to card(2, history[uid].orEmpty().keys.reversed().mapNotNull { chapterOrNull(it)?.second?.get("coverUrl") }),
                "likeCount" to card(3, liked[uid].orEmpty().reversed().mapNotNull { chapterOrNull(it)?.second?.get("coverUrl") }))
        }
    }

    private fun newUser(fields: Map<String, Any?>): Json {
        val id = newId()
        return linkedMapOf<String, Any?>("userId" to "$id", "accountId" to "${id + 100000}", "newUser" to true, "gender" to 0,
            "balance" to 0L, "lineStatus" to ONLINE, "platformRole" to 0, "userType" to CLIENT).apply {
            putAll(fields.filterValues { it != null })
            putIfAbsent("nickName", "User$id")
            users += this
        }
    }

    /** Applies the profile fields a request carries. */
    private fun edit(u: Json, r: Req): Json = u.apply {
        PROFILE_FIELDS.forEach { k -> r.params[k]?.let { put(k, it) } }
    }

    private fun guardRank(h: Json): List<Json> = received[id(h)].orEmpty().entries.groupBy { it.key.first }
        .map { (s, e) -> s to e.sumOf { num(gift(it.key.second)["diamondsPrice"]) * it.value } }.sortedByDescending { it.second }
        .mapNotNull { (s, v) -> user(s)?.let { linkedMapOf<String, Any?>("userNumber" to it["accountId"], "nickName" to it["nickName"], "avatarUrl" to it["avatarUrl"], "guardPrice" to v) } }

    /** A host's gift wall: the gifts the host set, or every gift (the noble ones too, giftType 1) until then. */
    private fun wallGifts(h: Json): List<Json> = giftWalls[id(h)]?.map { gift(it) } ?: gifts
    private fun wallGift(g: Json) = mapOf("giftId" to g["id"], "giftName" to g["giftName"], "iconUrl" to g["iconUrl"], "diamondsPrice" to g["diamondsPrice"],
        "giftType" to g["giftType"], "effects" to g["effects"], "mp4Url" to g["mp4Url"])

    private fun wallItem(h: Json, g: Json): Json {
        val counts = received[id(h)].orEmpty().filterKeys { it.second == g["id"] }
        val top = counts.maxByOrNull { it.value }?.key?.first?.let { user(it) }
        return linkedMapOf("giftName" to g["giftName"], "giftImgUrl" to g["iconUrl"], "giftInfo" to wallGift(g), "count" to counts.values.sum(),
            "finishCount" to counts.size, "topAvatarUrl" to top?.get("avatarUrl"), "topUserId" to top?.get("userId"), "userIcon" to top?.get("avatarUrl"))
    }

    /** A PK as one host's side sees it: the other host's user and room in its fields, as the app reads them (its opponent). */
    private fun pkSide(pk: Json, uid: String): Json = LinkedHashMap(pk).apply {
        val other = user((if (pk["userId"] == uid) pk["targetUserId"] else pk["userId"]).toString()) ?: throw ApiError(404, "user not found")
        put("userId", id(other)); put("accountId", other["accountId"]); put("nickName", other["nickName"]); put("avatarUrl", other["avatarUrl"])
        put("roomName", other["roomName"]); put("roomType", other["roomType"]); put("rtcToken", "rtc-$uid"); put("targetRtcToken", "rtc-${id(other)}")
        put("serverTime", System.currentTimeMillis())
    }

    /** The PK's two hosts, whose rooms hear its messages. */
    private fun pkHosts(pk: Json) = listOf(pk["userId"], pk["targetUserId"]).mapNotNull { user(it.toString()) }

    /** Both PK rooms hear a message of [type] with the PK in pkInfoVO, as each room's host sees it. */
    private fun pkRooms(pk: Json, type: String) = pkHosts(pk).forEach { side ->
        rtmChannel(side, mapOf("type" to type, "message" to mapOf("pkInfoVO" to pkSide(pk, id(side)))))
    }

    /**
     * When pkConfig's [time] (seconds) is up, a PK still in phase [from] goes on to [to] and both PK rooms hear the state
     * change (PkStateChange, the PK in pkInfoVO with the server's time); the punishment then runs to the end.
     */
    private fun pkPhase(pk: Json, from: Int, to: Int, time: String) {
        clock?.schedule({
            synchronized(this) {
                if (pk["status"] == from) {
                    pk["status"] = to
                    pkRooms(pk, "PkStateChange")
                    if (to == PK_PUNISHMENT) pkPhase(pk, PK_PUNISHMENT, PK_ENDED, "punishTime")
                }
            }
        }, num(cast<Json>(seed["pkConfig"])[time]), TimeUnit.SECONDS)
    }

    companion object {
        private const val LOGIN_GOOGLE = 1
        private const val LOGIN_MOBILE = 2
        private const val BLACK = 1
        private const val ONLINE = 1L
        private const val HOST = 0L
        private const val CLIENT = 1L
        private const val LIVE = 4L
        private const val VOICE_ROOM = 2L
        private const val PK_INVITED = 0
        private const val PK_ON = 1
        private const val PK_PUNISHMENT = 3
        private const val PK_ENDED = 5
        private const val RANDOM_PK = 1
        private const val SORT_DESC = 1
        private const val TEXT_WORDS = 11
        private const val GIFT_WORDS = 12
        // A private message's readStatus as the app reads it: 0 read, 1 unread.
        private const val READ = 0
        private const val UNREAD = 1
        private const val RECHARGE_MESSAGE = 10
        private const val SYSTEM_USER = "system"
        private const val DAY = 86_400_000L
        private const val TIME = "yyyy-MM-dd HH:mm:ss"
        private val PROFILE_FIELDS = listOf("nickName", "avatarUrl", "gender", "age", "birthday", "coverImages", "liveBackgrounds",
            "homeVoiceUrl", "homeVoiceTimeSize", "countryShow", "userTags", "doorbell")

        @Suppress("UNCHECKED_CAST")
        private fun <T> cast(v: Any?): T = v as T

        /** Whole numbers from JSON become Long, so ids compare and print as the app sends them. */
        private fun norm(v: Any?): Any? = when (v) {
            is Double -> if (v == Math.floor(v) && !v.isInfinite() && Math.abs(v) < 1e15) v.toLong() else v
            is Map<*, *> -> LinkedHashMap<String, Any?>().apply { v.forEach { (k, x) -> put(k.toString(), norm(x)) } }
            is List<*> -> v.mapTo(mutableListOf()) { norm(it) }
            else -> v
        }

        /** Starts the server on the port given (default 8080) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ApiServer(File(args.getOrNull(1) ?: System.getProperty("apiserver.seed", "stubs/apiserver/seed.json")))
            println("apiserver: listening on ${server.start(args.getOrNull(0)?.toInt() ?: 8080)}")
            Thread.currentThread().join()
        }
    }
}
