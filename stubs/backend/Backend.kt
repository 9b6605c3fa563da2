/*
 * Stand-in for the app's REST backend, because the real one can't be had.
 * A small in-memory server on 127.0.0.1 that answers the calls of com.garreno.app.api.Api and TransferApi
 * (paths: /tmp/api-paths.md). Its seed data is stubs/backend/seed.json, read at start; all state lives in memory.
 * Errors are an HTTP code with {"msg": "..."}. Logged-in calls carry "Authorization: Bearer <api_token>".
 */
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.Deflater

class Backend private constructor(seedText: String) {

    companion object {
        private var running: Backend? = null

        /** One server per JVM, on one port; each start gives it a stand-in with fresh state from the seed. */
        private val server by lazy {
            HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0).apply {
                executor = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }
                start()
            }
        }

        /** Starts the stand-in from its seed and points the app's Api and TransferApi at it (System properties). */
        @JvmStatic
        @Synchronized
        fun start(): Backend = Backend(readSeed()).also {
            if (running != null) server.removeContext("/")
            it.serveHere()
            running = it
            System.setProperty("app.api.url", it.url)
            System.setProperty("app.transfer.url", it.url)
        }

        private fun readSeed(): String {
            System.getProperty("backend.seed")?.let { return File(it).readText() }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                val f = File(dir, "stubs/backend/seed.json")
                if (f.isFile) return f.readText()
                dir = dir.parentFile
            }
            error("stubs/backend/seed.json not found (set -Dbackend.seed=...)")
        }
    }

    private class Fail(val code: Int, msg: String) : Exception(msg)
    private class Reply(val code: Int, val type: String, val bytes: ByteArray)
    private class Route(val method: String, val regex: Regex, val names: List<String>, val auth: Boolean, val handler: (Call) -> Any?)

    private inner class Call(
        val path: String, val params: Map<String, String>, val query: Map<String, String>,
        val headers: Map<String, String>, val body: ByteArray, val user: JsonObject?,
    ) {
        val json: JsonObject by lazy {
            runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrNull() ?: JsonObject()
        }
        fun id(name: String = "id"): Int = params[name]?.toIntOrNull() ?: throw Fail(404, "Not found")
        val me: JsonObject get() = user ?: throw Fail(401, "Please log in")
        val uid: Int get() = me.int("id")!!
    }

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val server get() = Companion.server
    val url = "http://127.0.0.1:${server.address.port}/api/v1/"
    private val seed = JsonParser.parseString(seedText.replace("{base}", url)).asJsonObject
    private val started = System.currentTimeMillis()
    private var nextId = 1000

    // ---- state ----
    private val users = seed.list("users").toMutableList()
    private val tokens = HashMap<String, Int>()
    private val products = seed.list("products").associateBy { it.int("id")!! }
    private val lessons = LinkedHashMap<Int, JsonObject>()
    private val lessonProduct = HashMap<Int, Int>()
    private val lessonModule = HashMap<Int, Int>()
    private val favProducts = HashSet<Pair<Int, Int>>()
    private val favLessons = HashSet<Pair<Int, Int>>()
    private val ratings = HashMap<Pair<Int, Int>, JsonObject>()
    private val seen = HashMap<Pair<Int, Int>, JsonObject>()
    private val notes = LinkedHashMap<Pair<Int, Int>, String>()
    private val completed = HashMap<Pair<Int, Int>, Long>()
    private val comments = ArrayList<JsonObject>()
    private val commentLikes = HashSet<Pair<Int, Int>>()
    private val posts = seed.list("posts").onEach { it.addProperty("created", ago(it.int("hours_ago"))) }.toMutableList()
    private val stories = seed.list("stories").onEach { it.addProperty("created", ago(it.int("hours_ago"))) }.toMutableList()
    private val postLikes = HashSet<Pair<Int, Int>>()
    private val reports = HashSet<Pair<Int, Int>>()
    private val viewed = HashSet<Pair<Int, Int>>()
    private val viewCount = HashMap<Int, Int>()
    private val shares = HashMap<Int, Int>()
    private val votes = HashMap<Pair<Int, Int>, Int>()
    private val liveHidden = HashSet<Int>()
    private val liveMessages = seed.list("live_messages")
    private val notifications = seed.list("notifications").toMutableList()
    private val outbox = ArrayList<JsonObject>()
    private val confirmations = HashMap<String, Int>()
    private val searches = HashMap<Int, JsonObject>()
    private val tvs = LinkedHashMap<String, JsonObject>()
    private val uploads = HashMap<String, Pair<String, ByteArray>>()
    private val routes = ArrayList<Route>()
    private val fetched = ArrayList<Pair<String, Map<String, String>>>()

    /** The seed's media files fetched with GET (images, sounds, ...), oldest first: the name and the request's headers (lower-case names). */
    fun fetched(): List<Pair<String, Map<String, String>>> = synchronized(this) { fetched.toList() }

    /** The searches asked for, oldest first: "q", "user_id" and, once a result of it was opened, its type as "clicked". */
    fun searches(): List<JsonObject> = synchronized(this) { searches.values.sortedBy { it.int("id") }.map { it.deepCopy() } }

    /** How many times the post [postId] was shared. */
    fun shares(postId: Int): Int = synchronized(this) { shares[postId] ?: 0 }

    /** The e-mails the stand-in "sent" (confirmation links, new passwords), newest last. */
    fun sentMail(): List<JsonObject> = synchronized(this) { outbox.map { it.deepCopy() } }

    /** Switches the app off (with the message its users see) or on again: the configs' "app_disabled". */
    fun setAppDisabled(disabled: Boolean, message: String? = null) = synchronized(this) {
        seed.obj("configs").add("app_disabled", obj("isDisabled" to disabled, "disabledMsg" to message))
    }

    /** Asks the app to block screenshots and screen recording (the configs' "prevent_screen_recording"), or not. */
    fun setPreventScreenRecording(prevent: Boolean) = synchronized(this) {
        seed.obj("configs").addProperty("prevent_screen_recording", prevent)
    }

    init {
        for (p in products.values) for (m in p.list("modules")) for (l in m.list("lessons")) {
            val id = l.int("id")!!
            lessons[id] = l; lessonProduct[id] = p.int("id")!!; lessonModule[id] = m.int("id")!!
        }
        routes()
    }

    private fun serveHere() = server.createContext("/") { ex -> serve(ex) }

    // ---- http ----
    private fun on(method: String, pattern: String, auth: Boolean = false, handler: (Call) -> Any?) {
        val names = Regex("\\{(\\w+)\\}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex(pattern.replace(".", "\\.").replace(Regex("\\{\\w+\\}"), "([^/]+)"))
        routes += Route(method, regex, names, auth, handler)
    }

    /** While false, every call is answered 503, as by a backend that is down. */
    @Volatile var up = true

    private fun serve(ex: HttpExchange) {
        val reply = try {
            check(up, 503, "Service unavailable")
            val path = ex.requestURI.rawPath.removePrefix("/api/v1/")
            val query = ex.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
                val kv = it.split("=", limit = 2)
                decode(kv[0]) to decode(kv.getOrElse(1) { "" })
            }
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
            val body = ex.requestBody.readBytes()
            synchronized(this) {
                val match = routes.firstNotNullOfOrNull { r ->
                    r.regex.matchEntire(path)?.takeIf { r.method == ex.requestMethod }?.let { r to it }
                } ?: throw Fail(404, "Not found")
                val (route, m) = match
                val user = headers["authorization"]?.removePrefix("Bearer ")?.let { tokens[it] }?.let { userById(it) }
                val call = Call(path, route.names.zip(m.groupValues.drop(1).map(::decode)).toMap(), query, headers, body, user)
                if (route.auth) call.me
                when (val out = route.handler(call)) {
                    is Reply -> out
                    else -> Reply(200, "application/json", gson.toJson(out ?: JsonObject()).toByteArray())
                }
            }
        } catch (f: Fail) {
            Reply(f.code, "application/json", gson.toJson(obj("msg" to f.message)).toByteArray())
        } catch (e: Exception) {
            Reply(500, "application/json", gson.toJson(obj("msg" to "Server error: $e")).toByteArray())
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
    private fun html(text: String) = Reply(200, "text/html; charset=utf-8", "<html><body>$text</body></html>".toByteArray())
    private fun msg(text: String) = obj("msg" to text)
    private fun check(ok: Boolean, code: Int, msg: String) { if (!ok) throw Fail(code, msg) }

    // ---- routes ----
    private fun routes() {
        // accounts
        on("POST", "auth/login") { c ->
            val u = users.find { it.str("email").equals(c.json.str("email"), true) && it.str("password") == c.json.str("password") }
                ?: throw Fail(401, "Wrong e-mail or password")
            userView(u, newToken(u))
        }
        on("POST", "auth/register") { c -> register(c.json) }
        on("POST", "auth/password/reset") { c -> resetPassword(c.json) }
        on("GET", "user", auth = true) { c -> userView(c.me, c.token()) }
        on("PUT", "user", auth = true) { c ->
            for (k in listOf("name", "image", "originalImageName", "image_url", "country", "localPhoneNumber"))
                c.json.str(k)?.let { c.me.addProperty(k, it) }
            // Edit profile sends the phone with its dial code as "originalImageName" ("+5511987654321") and its
            // country as "image_url" ("br"): kept as the user's country and local number ("11987654321")
            c.json.str("image_url")?.let { c.me.addProperty("country", it) }
            c.json.str("originalImageName")?.let { phone ->
                val dial = seed.obj("dial_codes").str(c.me.str("country").orEmpty()).orEmpty()
                c.me.addProperty("localPhoneNumber", phone.filter(Char::isDigit).removePrefix(dial))
            }
            check(!c.me.str("name").isNullOrBlank(), 422, "Name is required")
            userView(c.me, c.token())
        }
        on("PUT", "user/password", auth = true) { c ->
            check(c.json.str("current_password") == c.me.str("password"), 422, "The current password is wrong")
            val pw = c.json.str("password").orEmpty()
            check(pw.length >= 6, 422, "The password needs at least 6 characters")
            c.me.addProperty("password", pw)
            userView(c.me, c.token())
        }
        on("DELETE", "user", auth = true) { c ->
            val id = c.uid
            users.remove(c.me); tokens.values.removeAll { it == id }
            favProducts.removeAll { it.first == id }; favLessons.removeAll { it.first == id }
            msg("Account deleted")
        }
        // The terms come before sign-in: a visitor's acceptance is kept by the app; a user's is recorded here too.
        on("POST", "user/terms") { c -> c.user?.addProperty("terms_accepted", true); msg("Terms accepted") }
        on("POST", "user/confirmation-email", auth = true) { c ->
            if (c.me.bool("email_confirmed")) msg("Your e-mail is already confirmed")
            else { sendConfirmation(c.me); msg("We sent a confirmation link to ${c.me.str("email")}") }
        }
        on("GET", "confirm-email") { c ->
            val u = confirmations.remove(c.query["token"])?.let { userById(it) } ?: throw Fail(404, "This link is no longer valid")
            u.addProperty("email_confirmed", true)
            html("<h1>E-mail confirmed</h1><p>You can go back to the app.</p>")
        }
        on("POST", "user/notifications/read", auth = true) { c ->
            val mine = notifications.filter { it.int("user_id") == c.uid && !it.bool("read") }
            mine.forEach { it.addProperty("read", true) }
            obj("msg" to "Notifications read", "count" to mine.size)
        }
        on("GET", "user/notifications", auth = true) { c ->
            notifications.filter { it.int("user_id") == c.uid }.reversed().map { it.deepCopy().apply { remove("user_id") } }
        }
        on("GET", "user/notes", auth = true) { c ->
            notes.filterKeys { it.first == c.uid }.map { (k, v) -> obj("lesson_id" to k.second, "annotation" to v) }
        }
        on("DELETE", "user/fb-pixel", auth = true) { c -> c.me.remove("fb_pixel"); msg("Pixel removed") }
        on("GET", "configs") { seed.obj("configs") }
        on("GET", "pages/{name}") { c -> html(seed.obj("pages").str(c.params["name"]!!) ?: throw Fail(404, "Not found")) }
        on("GET", "gamification/rules") {
            val g = seed.obj("gamification")
            obj("userAlert" to g.str("userAlert"), "rules" to g.get("rules"))
        }
        on("GET", "gamification/ranking") {
            users.mapNotNull { publicUser(it) }.sortedByDescending { it.obj("gamification").int("points") ?: 0 }
                .mapIndexed { i, u -> val g = u.obj("gamification")
                    obj("position" to i + 1, "id" to u.int("id"), "name" to u.str("name"), "image" to u.str("image"),
                        "level" to g.str("level"), "points" to g.int("points")) }
        }

        // catalog
        on("GET", "home") { c -> home(c.user) }
        on("GET", "products/{id}") { c -> productView(product(c.id()), c.user, true) }
        on("POST", "products/{id}/favorite", auth = true) { c -> favProducts += c.uid to product(c.id()).int("id")!!; obj("favorite" to true) }
        on("DELETE", "products/{id}/favorite", auth = true) { c -> favProducts -= c.uid to c.id(); obj("favorite" to false) }
        on("GET", "lessons/{id}") { c -> lessonView(lesson(c.id()), c.user) }
        on("GET", "lessons/{id}/html") { c ->
            val l = lesson(c.id())
            check(actionOf(l, c.user).str("type") == "HTML", 403, "No access to this lesson")
            html(l.str("html").orEmpty())
        }
        // the quiz of a QUIZ lesson, one page each: its intro, its questions (answers with right_answer), its result
        on("GET", "lessons/{id}/quiz") { c ->
            val l = lesson(c.id())
            check(l.str("type") == "QUIZ", 404, "This lesson has no quiz")
            check(actionOf(l, c.user).bool("can_access"), 403, "No access to this lesson")
            val view = lessonView(l, c.user)
            listOf(obj("screen_type" to "INTRO", "lesson" to view)) +
                l.list("questions").map { obj("screen_type" to "QUESTION", "question" to it) } +
                obj("screen_type" to "RESULT", "lesson" to view)
        }
        on("GET", "player/{id}") { c ->
            val l = lesson(c.id())
            html("<h1>${l.str("name")}</h1><video controls src=\"${l.str("video_id")}\"></video>")
        }
        on("POST", "lessons/{id}/favorite", auth = true) { c -> favLessons += c.uid to lesson(c.id()).int("id")!!; obj("favorite" to true) }
        on("DELETE", "lessons/{id}/favorite", auth = true) { c -> favLessons -= c.uid to c.id(); obj("favorite" to false) }
        on("POST", "lessons/rate", auth = true) { c -> rate(c, c.json.int("mediaItemId")) }
        on("POST", "lessons/{id}/rate", auth = true) { c -> rate(c, c.id()) }
        on("POST", "lessons/{id}/note", auth = true) { c ->
            val id = lesson(c.id()).int("id")!!
            val text = c.json.str("annotation").orEmpty()
            if (text.isBlank()) notes.remove(c.uid to id) else notes[c.uid to id] = text
            obj("lesson_id" to id, "annotation" to text)
        }
        on("POST", "lessons/seen", auth = true) { c -> markSeen(c, c.json.int("lesson_id")) }
        on("POST", "lessons/{id}/seen", auth = true) { c -> markSeen(c, c.id()) }
        on("GET", "user/favorites", auth = true) { c -> favLessons.filter { it.first == c.uid }.mapNotNull { lessons[it.second] }.map { lessonView(it, c.user) } }
        on("GET", "user/purchases", auth = true) { c -> c.me.ints("purchases").mapNotNull { products[it] }.map { productView(it, c.user, false) } }
        on("GET", "user/subscriptions", auth = true) { c ->
            seed.list("subscriptions").filter { it.int("user_id") == c.uid }.map { it.deepCopy().apply { remove("user_id") } }
        }
        on("GET", "checkout/{id}") { c ->
            val u = c.query["user"]?.toIntOrNull()?.let { userById(it) } ?: throw Fail(404, "Unknown buyer")
            val p = product(c.id())
            if (!u.has("purchases")) u.add("purchases", JsonArray())
            if (p.int("id") !in u.ints("purchases")) u.getAsJsonArray("purchases").add(p.int("id"))
            html("<h1>Thank you!</h1><p>${p.str("name")} is now in your courses.</p>")
        }
        on("GET", "user/certificates", auth = true) { c ->
            completed.filterKeys { it.first == c.uid }.mapNotNull { (k, time) ->
                products[k.second]?.takeIf { it.bool("product_with_certificate") }?.let { p ->
                    obj("uuid" to "cert-${k.first}-${k.second}", "title" to p.str("name"), "image" to p.str("thumb"),
                        "date" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(time)), "url" to "${url}certificates/cert-${k.first}-${k.second}.pdf")
                }
            }
        }
        on("GET", "certificates/{name}") { c ->
            val (u, p) = Regex("cert-(\\d+)-(\\d+)\\.pdf").matchEntire(c.params["name"]!!)?.destructured ?: throw Fail(404, "Not found")
            check(completed.containsKey(u.toInt() to p.toInt()), 404, "Not found")
            Reply(200, "application/pdf", pdf("Certificate: ${userById(u.toInt())?.str("name")} completed ${products[p.toInt()]?.str("name")}"))
        }

        // lesson and post comments
        for ((kind, base) in listOf("lesson" to "lessons", "post" to "community")) {
            val onePath = if (kind == "lesson") "lessons/{t}/comments/{c}" else "community/posts/{t}/comments/{c}"
            val listPath = if (kind == "lesson") "lessons/{t}/comments" else "community/posts/{t}/comments"
            on("POST", "$base/comments", auth = true) { c -> addComment(c, kind, c.json.int("post_or_lesson_id") ?: c.json.int("post_id")) }
            on("PUT", "$base/comments", auth = true) { c -> editComment(c, kind, c.json.int("id")) }
            on("DELETE", "$base/comments", auth = true) { c -> deleteComment(c, kind, c.json.int("id")) }
            on("GET", onePath) { c -> commentView(comment(kind, c.id("c"))?.takeIf { it.int("target") == c.id("t") } ?: throw Fail(404, "Comment not found"), c.user) }
            on("GET", listPath) { c ->
                val perPage = c.query["per_page"]?.toIntOrNull() ?: 40
                val last = c.query["last_id"]?.toIntOrNull()
                val page = c.query["page"]?.toIntOrNull() ?: 0
                comments.filter { it.str("kind") == kind && it.int("target") == c.id("t") && it.int("comment_reply_id") == null }
                    .filter { last == null || it.int("id")!! < last }.sortedByDescending { it.int("id") }
                    .drop(page * perPage).take(perPage).map { commentView(it, c.user) }
            }
        }
        on("POST", "lessons/{t}/comments", auth = true) { c -> addComment(c, "lesson", c.id("t")) }
        on("PUT", "lessons/{t}/comments/{c}", auth = true) { c -> editComment(c, "lesson", c.id("c")) }
        on("DELETE", "lessons/{t}/comments/{c}", auth = true) { c -> deleteComment(c, "lesson", c.id("c")) }
        on("POST", "community/comments/{id}/like", auth = true) { c -> commentLikes += c.uid to postComment(c.id()); msg("Liked") }
        on("DELETE", "community/comments/{id}/like", auth = true) { c -> commentLikes -= c.uid to postComment(c.id()); msg("Unliked") }

        // community
        on("POST", "community/feed") { c ->
            val tag = c.json.int("tagId")
            val allowed = allowedTags(c.user).map { it.int("id") }
            val feed = posts.filter { p -> p.ints("tags").any { it in allowed } && (tag == null || tag in p.ints("tags")) }
                .filter { p -> c.user == null || (c.uid to p.int("id")!!) !in reports }
                .sortedByDescending { it.get("created").asLong }
            val offset = c.json.int("offset") ?: 0
            obj("posts" to feed.drop(offset).take(10).map { postView(it, c.user) },
                "stories" to if (offset == 0) stories.filter { tag == null || it.int("tag_id") == tag }.filter(::live).map { storyView(it) } else emptyList())
        }
        on("GET", "community/tags") { c -> allowedTags(c.user) }
        on("GET", "community/tags/segmented", auth = true) { c ->
            allowedTags(c.user).onEach { t ->
                t.addProperty("badgeNotification", posts.any { t.int("id") in it.ints("tags") && (c.uid to it.int("id")!!) !in viewed })
            }
        }
        on("POST", "community/posts", auth = true) { c -> createPost(c) }
        on("POST", "community/posts/views") { c ->
            c.json.getAsJsonArray("posts")?.map { it.asInt }.orEmpty().forEach { view(c, it) }
            msg("Views saved")
        }
        on("GET", "community/posts/{id}") { c -> postView(post(c.id()), c.user) }
        on("DELETE", "community/posts/{id}", auth = true) { c ->
            val p = post(c.id())
            check(p.int("appuser_id") == c.uid || c.me.bool("is_producer"), 403, "You can only delete your own posts")
            posts.remove(p); msg("Post deleted")
        }
        on("POST", "community/posts/{id}/like", auth = true) { c ->
            val p = post(c.id())
            if (postLikes.add(c.uid to c.id())) notify(p.int("appuser_id"), c.uid, "${c.me.str("name")} liked your post")
            msg("Liked")
        }
        on("DELETE", "community/posts/{id}/like", auth = true) { c -> postLikes -= c.uid to post(c.id()).int("id")!!; msg("Unliked") }
        on("POST", "community/posts/{id}/report", auth = true) { c -> reports += c.uid to post(c.id()).int("id")!!; msg("Thanks, we will review this post") }
        on("POST", "community/posts/{id}/share") { c -> shares.merge(post(c.id()).int("id")!!, 1, Int::plus); msg("Shared") }
        on("POST", "community/posts/{id}/view") { c -> view(c, c.id()); msg("Viewed") }
        on("POST", "community/posts/{p}/poll/{c}", auth = true) { c ->
            val p = post(c.id("p"))
            check(p.obj("poll").list("choices").any { it.int("id") == c.id("c") }, 404, "No such choice")
            votes[c.uid to c.id("p")] = c.id("c")
            postView(p, c.user)
        }
        on("POST", "community/stories", auth = true) { c -> createStory(c) }
        on("GET", "community/stories/{id}") { c -> storyView(stories.find { it.int("id") == c.id() } ?: throw Fail(404, "Story not found")) }
        on("GET", "community/posts/{id}/live") { c ->
            val p = post(c.id())
            obj("views_count" to (viewCount[p.int("id")] ?: 0),
                // oldest first, as the chat reads; without "ago", so that a message polled again is the same message
                "comments" to comments.filter { it.str("kind") == "live" && it.int("target") == p.int("id") }.sortedBy { it.int("id") }.map { commentView(it, c.user).apply { remove("ago") } },
                "messages" to liveMessages.filter { it.int("post_id") == p.int("id") && it.int("to_appuser_id") == c.user?.int("id") },
                "hide" to (p.int("id") in liveHidden), "refreshInMillis" to 5000)
        }
        // the page that plays a live post's stream (its video_host and video_id)
        on("GET", "community/posts/{id}/player") { c ->
            val p = post(c.id())
            check(p.str("type") == "LIVE", 404, "This post has no live")
            html("<h1>${p.str("desc")}</h1><iframe src=\"https://${p.str("video_host")}.example/embed/${p.str("video_id")}\"></iframe>")
        }
        on("POST", "community/posts/{id}/live/comments", auth = true) { c ->
            val p = post(c.id())
            check(p.int("id") !in liveHidden, 403, "Comments are closed")
            val text = c.json.obj("comment").str("comment")?.takeIf { it.isNotBlank() } ?: throw Fail(422, "Write a comment")
            comments += obj("id" to ++nextId, "kind" to "live", "target" to p.int("id"), "appuser_id" to c.uid, "comment" to text, "created" to System.currentTimeMillis())
            msg("Comment sent")
        }
        for (state in listOf("hide", "show")) on("POST", "community/posts/{id}/live/$state", auth = true) { c ->
            check(c.me.bool("is_producer"), 403, "Only the host can do this")
            val id = post(c.id()).int("id")!!
            if (state == "hide") liveHidden += id else liveHidden -= id
            obj("hide" to (id in liveHidden))
        }

        // search: the products and lessons whose names hold the word
        on("GET", "search") { c ->
            val q = c.query["q"].orEmpty().trim()
            check(q.length >= 2, 422, "Type at least 2 letters")
            val hit = { o: JsonObject -> o.str("name")?.contains(q, true) == true }
            val id = ++nextId
            searches[id] = obj("id" to id, "q" to q, "user_id" to c.user?.int("id"))
            obj("results" to products.values.filter(hit).map { obj("type" to "product", "search_id" to id.toString(), "product" to productView(it, c.user, false)) } +
                lessons.values.filter(hit).map { obj("type" to "lesson", "search_id" to id.toString(), "lesson" to lessonView(it, c.user)) })
        }
        on("POST", "search") { c ->
            val s = c.json.str("search_id")?.toIntOrNull()?.let { searches[it] } ?: throw Fail(404, "Unknown search")
            s.addProperty("clicked", c.json.str("type"))
            msg("Saved")
        }

        // cast to TV: the TV asks for a code and shows it; the app pairs with it and sends videos
        on("POST", "cast/tv") {
            val code = generateSequence { (100000..999999).random().toString() }.first { it !in tvs }
            tvs[code] = obj("code" to code); obj("code" to code)
        }
        on("GET", "cast/tv/{code}") { c -> tvs[c.params["code"]] ?: throw Fail(404, "Unknown TV") }
        on("POST", "cast/connect", auth = true) { c ->
            val tv = tvs[c.query["code"]]
            check(c.query["user_id"] == c.uid.toString(), 403, "Wrong user")
            tv?.addProperty("user_id", c.uid)
            obj("con" to (tv != null))
        }
        on("POST", "cast/{key}/play", auth = true) { c ->
            val tv = tvs[c.params["key"]]?.takeIf { it.int("user_id") == c.uid } ?: throw Fail(404, "This TV is not paired")
            tv.add("playing", obj("video_id" to c.query["video_id"], "lesson_id" to c.query["lesson_id"], "host" to c.query["host"]))
            msg("Playing on TV")
        }

        // files
        on("POST", "files") { c ->
            check(c.body.isNotEmpty(), 422, "Empty file")
            obj("file" to store(c.query["file_name"] ?: "upload", c.headers["content-type"] ?: "application/octet-stream", c.body))
        }
        on("POST", "files/{type}") { c ->
            val part = multipart(c).firstOrNull { it.first == "image" } ?: throw Fail(422, "No file")
            obj("file" to store("${c.params["type"]}-${part.second}", "application/octet-stream", part.third))
        }
        on("GET", "uploads/{name}") { c ->
            val (type, bytes) = uploads[c.params["name"]] ?: throw Fail(404, "Not found")
            Reply(200, type, bytes)
        }
        on("GET", "media/{name}") { c -> fetched += c.params["name"]!! to c.headers; media(c.params["name"]!!) }
        on("POST", "media/{name}") { c ->
            val l = lessons.values.find { it.str("file") == c.params["name"] } ?: throw Fail(404, "Not found")
            check(l.str("panda_key") != null && l.str("panda_key") == c.json.str("key"), 403, "Wrong key")
            media(c.params["name"]!!)
        }
    }

    // ---- accounts ----
    private fun Call.token() = headers["authorization"]?.removePrefix("Bearer ")
    private fun userById(id: Int) = users.find { it.int("id") == id }
    private fun newToken(u: JsonObject) = UUID.randomUUID().toString().also { tokens[it] = u.int("id")!! }

    private fun userView(u: JsonObject, token: String?) = publicUser(u)!!.apply {
        for (k in listOf("email", "country", "localPhoneNumber", "originalImageName", "image_url", "is_producer", "terms_accepted", "email_confirmed"))
            u.get(k)?.let { add(k, it) }
        addProperty("api_token", token)
        addProperty("is_moderator", u.bool("is_producer"))
        addProperty("notifications_count", notifications.count { it.int("user_id") == u.int("id") && !it.bool("read") })
    }

    private fun publicUser(u: JsonObject?): JsonObject? {
        u ?: return null
        val id = u.int("id")!!
        val points = 5 * seen.count { (k, s) -> k.first == id && s.bool("seen") } + 10 * posts.count { it.int("appuser_id") == id } +
            2 * comments.count { it.int("appuser_id") == id }
        val level = seed.obj("gamification").list("levels").lastOrNull { (it.int("min") ?: 0) <= points }
        return obj("id" to id, "name" to u.str("name"), "image" to u.str("image"), "stamp" to u.str("stamp"), "is_producer" to u.bool("is_producer"),
            "gamification" to obj("level" to level?.str("name"), "level_image" to level?.str("image"), "points" to points))
    }

    private fun register(r: JsonObject): JsonObject {
        check(seed.obj("configs").bool("register"), 403, "Sign-up is closed")
        val email = r.str("email").orEmpty().trim()
        check(!r.str("name").isNullOrBlank(), 422, "Name is required")
        check(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email), 422, "Invalid e-mail")
        check(r.str("password").orEmpty().length >= 6, 422, "The password needs at least 6 characters")
        check(users.none { it.str("email").equals(email, true) }, 409, "This e-mail is already registered")
        val coupon = r.str("coupon")?.takeIf { it.isNotBlank() }
        val bought = coupon?.let { seed.obj("coupons").int(it.uppercase()) ?: throw Fail(422, "Invalid coupon") }
        val u = obj("id" to ++nextId, "name" to r.str("name")!!.trim(), "email" to email, "password" to r.str("password"),
            "email_confirmed" to false, "purchases" to listOfNotNull(bought), "image" to r.str("image"))
        users += u
        sendConfirmation(u)
        return userView(u, newToken(u))
    }

    private fun resetPassword(r: JsonObject): JsonObject {
        val u = users.find {
            it.str("email").equals(r.str("email")?.trim(), true) &&
                (r.str("cpf").isNullOrBlank() || it.str("cpf") == r.str("cpf")?.filter(Char::isDigit)) &&
                (r.str("phone").isNullOrBlank() || r.str("phone")!!.filter(Char::isDigit).endsWith(it.str("localPhoneNumber") ?: "-"))
        } ?: return obj("msg" to "No account matches these details")
        val pw = UUID.randomUUID().toString().take(8)
        u.addProperty("password", pw)
        outbox += obj("to" to u.str("email"), "subject" to "Your new password", "body" to "Your new password is $pw")
        return obj("appuser" to userView(u, newToken(u)), "msg" to "We sent a new password to ${u.str("email")}")
    }

    private fun sendConfirmation(u: JsonObject) {
        val token = UUID.randomUUID().toString()
        confirmations[token] = u.int("id")!!
        outbox += obj("to" to u.str("email"), "subject" to "Confirm your e-mail", "body" to "${url}confirm-email?token=$token")
    }

    private fun notify(to: Int?, from: Int, text: String) {
        if (to != null && to != from) notifications += obj("user_id" to to, "text" to text)
    }

    // ---- catalog ----
    private fun product(id: Int) = products[id] ?: throw Fail(404, "Product not found")
    private fun lesson(id: Int?) = lessons[id] ?: throw Fail(404, "Lesson not found")
    private fun canAccess(p: JsonObject, u: JsonObject?) = p.bool("free") || (u != null && p.int("id") in u.ints("purchases"))
    private fun seenBy(u: JsonObject?, lessonId: Int) = u != null && seen[u.int("id")!! to lessonId]?.bool("seen") == true
    private fun productLessons(p: JsonObject) = p.list("modules").flatMap { it.list("lessons") }

    private fun actionOf(l: JsonObject, u: JsonObject?): JsonObject {
        val p = products[lessonProduct[l.int("id")]]!!
        val type = l.str("type")
        return when {
            !canAccess(p, u) && u == null -> obj("type" to "REGISTER", "can_access" to false)
            !canAccess(p, u) -> obj("type" to "PAYWALL", "url" to "${url}checkout/${p.int("id")}?user=${u!!.int("id")}", "can_access" to false)
            u != null && !p.bool("free") && !u.bool("email_confirmed") -> obj("type" to "EMAIL_CONFIRMATION", "can_access" to false)
            l.int("after")?.let { !seenBy(u, it) } == true -> obj("type" to "WAITING", "can_access" to false)
            else -> obj("type" to type, "can_access" to true, "url" to when (type) {
                "VIDEO" -> "${url}player/${l.int("id")}"
                "HTML" -> "${url}lessons/${l.int("id")}/html"
                "SOUND", "FILE" -> "${url}media/${l.str("file")}"
                else -> null
            })
        }
    }

    private fun lessonView(l: JsonObject, u: JsonObject?): JsonObject {
        val id = l.int("id")!!
        val p = products[lessonProduct[id]]!!
        val action = actionOf(l, u)
        val open = action.bool("can_access")
        val v = l.deepCopy().apply { remove("after"); remove("html"); remove("panda_key") }
        val s = u?.let { seen[it.int("id")!! to id] }
        val all = ratings.filterKeys { it.second == id }.values.mapNotNull { it.int("rating") }
        val order = productLessons(p).map { it.int("id")!! }
        v.add("action", action)
        v.addProperty("percent_seen", s?.int("percent") ?: 0)
        v.addProperty("lesson_seen", s?.bool("seen") == true)
        v.addProperty("last_time_seconds", s?.int("time_seconds"))
        v.addProperty("favorite", u != null && (u.int("id")!! to id) in favLessons)
        v.addProperty("ratingAvg", if (all.isEmpty()) null else all.average().toFloat())
        v.add("rating", u?.let { ratings[it.int("id")!! to id] })
        v.add("annotation", u?.let { me -> notes[me.int("id")!! to id]?.let { obj("lesson_id" to id, "annotation" to it) } })
        v.addProperty("module_id", lessonModule[id]); v.addProperty("product_id", p.int("id"))
        v.addProperty("product_name", p.str("name")); v.addProperty("product_thumb", p.str("thumb")); v.addProperty("product_image", p.str("image"))
        v.addProperty("next_lesson_id", order.getOrNull(order.indexOf(id) + 1))
        v.addProperty("questions_count", l.list("questions").size.takeIf { it > 0 })
        if (open) {
            l.str("file")?.let { v.addProperty("file", "${url}media/$it") }
            if (l.str("type") == "HTML") v.addProperty("htmlUrl", "${url}lessons/$id/html")
            if (l.has("panda_key")) v.add("panda_key", l.get("panda_key"))
            v.add("attachments", gson.toJsonTree(l.list("attachments").map { a -> a.deepCopy().apply { addProperty("file", "${url}media/${a.str("file")}") } }))
        } else {
            v.remove("file"); v.remove("attachments"); v.remove("questions")
        }
        if (action.str("type") == "WAITING") {
            v.addProperty("waiting_title", "Not available yet")
            v.addProperty("waiting_subtitle", "Finish \"${lessons[l.int("after")]?.str("name")}\" first")
        }
        return v
    }

    private fun productView(p: JsonObject, u: JsonObject?, detail: Boolean): JsonObject {
        val id = p.int("id")!!
        val uid = u?.int("id")
        val all = productLessons(p)
        val percents = all.map { l -> uid?.let { seen[it to l.int("id")!!]?.int("percent") } ?: 0 }
        val done = all.count { seenBy(u, it.int("id")!!) }
        val rated = all.flatMap { l -> ratings.filterKeys { it.second == l.int("id") }.values.mapNotNull { it.int("rating") } }
        val v = p.deepCopy().apply { remove("modules") }
        v.addProperty("can_access", canAccess(p, u))
        v.addProperty("favorite", uid != null && (uid to id) in favProducts)
        v.addProperty("percent", if (all.isEmpty()) 0f else percents.average().toFloat())
        v.addProperty("progress_str", "$done of ${all.size} lessons")
        v.addProperty("ratingAvg", if (rated.isEmpty()) null else rated.average().toFloat())
        if (uid != null && completed.containsKey(uid to id) && p.bool("product_with_certificate"))
            v.addProperty("certificateUrl", "${url}certificates/cert-$uid-$id.pdf")
        val next = all.firstOrNull { !seenBy(u, it.int("id")!!) } ?: all.firstOrNull()
        next?.let { v.add("next_lesson", obj("button_title" to if (done == 0) "Start" else "Continue", "lesson" to lessonView(it, u))) }
        if (detail) v.add("modules", gson.toJsonTree(p.list("modules").map { m ->
            val ls = m.list("lessons")
            val mDone = ls.count { seenBy(u, it.int("id")!!) }
            obj("id" to m.int("id"), "name" to m.str("name"), "tasks" to "$mDone/${ls.size}", "all_tasks_closed" to (mDone == ls.size),
                "accordion_open" to (next != null && next in ls), "lessons" to ls.map { lessonView(it, u) })
        }))
        return v
    }

    private fun home(u: JsonObject?): JsonObject {
        val h = seed.obj("home").deepCopy()
        h.obj("main").int("product_id")?.let { products[it] }?.let { h.obj("main").add("product", productView(it, u, false)) }
        // a highlight that sells a product is not shown to who bought it
        h.add("highlights", gson.toJsonTree(h.list("highlights").filter { hl -> u == null || hl.int("product_id") !in u.ints("purchases") }))
        h.add("tags", seed.get("home_tags"))
        h.add("categories", gson.toJsonTree(seed.list("categories").sortedBy { it.int("order") }.map { c ->
            c.deepCopy().apply {
                if (c.bool("isLessonType")) add("lessons", gson.toJsonTree(c.ints("lessons").mapNotNull { lessons[it] }.map { lessonView(it, u) }))
                else add("products", gson.toJsonTree(c.ints("products").mapNotNull { products[it] }.map { productView(it, u, false) }))
            }
        }))
        return h
    }

    private fun rate(c: Call, lessonId: Int?): JsonObject {
        val id = lesson(lessonId).int("id")!!
        val r = c.json.int("rating") ?: 0
        check(r in 1..5, 422, "Choose from 1 to 5 stars")
        val old = ratings[c.uid to id]
        ratings[c.uid to id] = obj("id" to (old?.int("id") ?: ++nextId), "rating" to r)
        val all = ratings.filterKeys { it.second == id }.values.mapNotNull { it.int("rating") }
        return obj("id" to ratings[c.uid to id]!!.int("id"), "rating" to r, "ratingAvg" to all.average())
    }

    private fun markSeen(c: Call, lessonId: Int?): JsonObject {
        val l = lesson(lessonId)
        val id = l.int("id")!!
        val a = actionOf(l, c.me)
        check(a.bool("can_access"), 403, "No access to this lesson")
        val percent = c.json.get("percent")?.takeIf { !it.isJsonNull }?.asFloat?.toInt()?.coerceIn(0, 100) ?: 0
        val old = seen[c.uid to id]
        val best = maxOf(percent, old?.int("percent") ?: 0)
        seen[c.uid to id] = obj("percent" to best, "time_seconds" to (c.json.int("time_seconds") ?: old?.int("time_seconds")), "seen" to (best >= 90))
        val p = products[lessonProduct[id]]!!
        if (productLessons(p).all { seenBy(c.me, it.int("id")!!) }) completed.putIfAbsent(c.uid to p.int("id")!!, System.currentTimeMillis())
        return obj("percent_seen" to best)
    }

    // ---- comments ----
    private fun comment(kind: String, id: Int?) = comments.find { it.str("kind") == kind && it.int("id") == id }
    // The app likes lesson comments through the same community path (LessonDetailViewModel's commentRepository)
    private fun postComment(id: Int) = (comment("post", id) ?: comment("lesson", id) ?: throw Fail(404, "Comment not found")).int("id")!!

    private fun addComment(c: Call, kind: String, target: Int?): JsonObject {
        val owner = if (kind == "lesson") { lesson(target); null } else post(target ?: 0).int("appuser_id")
        val text = c.json.str("comment")?.takeIf { it.isNotBlank() } ?: throw Fail(422, "Write a comment")
        val parent = c.json.int("comment_reply_id")?.let { comment(kind, it) ?: throw Fail(404, "Comment not found") }
        val n = obj("id" to ++nextId, "kind" to kind, "target" to target, "appuser_id" to c.uid, "comment" to text.trim(),
            "comment_reply_id" to parent?.int("id"), "anonymous" to c.json.bool("anonymous"), "created" to System.currentTimeMillis())
        comments += n
        notify(parent?.int("appuser_id") ?: owner, c.uid, "${c.me.str("name")} answered: ${text.take(40)}")
        return commentView(n, c.user)
    }

    private fun editComment(c: Call, kind: String, id: Int?): JsonObject {
        val n = comment(kind, id) ?: throw Fail(404, "Comment not found")
        check(n.int("appuser_id") == c.uid, 403, "You can only edit your own comments")
        val text = c.json.str("comment")?.takeIf { it.isNotBlank() } ?: throw Fail(422, "Write a comment")
        n.addProperty("comment", text.trim())
        return commentView(n, c.user)
    }

    private fun deleteComment(c: Call, kind: String, id: Int?): JsonObject {
        val n = comment(kind, id) ?: throw Fail(404, "Comment not found")
        check(n.int("appuser_id") == c.uid || c.me.bool("is_producer"), 403, "You can only delete your own comments")
        comments.removeAll { it == n || (it.str("kind") == kind && it.int("comment_reply_id") == id) }
        return msg("Comment deleted")
    }

    private fun commentView(n: JsonObject, u: JsonObject?): JsonObject {
        val id = n.int("id")!!
        return obj("id" to id, "post_id" to n.int("target"), "post_or_lesson_id" to n.int("target"), "comment" to n.str("comment"),
            "comment_reply_id" to n.int("comment_reply_id"), "anonymous" to n.bool("anonymous"),
            "appuser" to if (n.bool("anonymous")) obj("name" to "Anonymous") else publicUser(userById(n.int("appuser_id")!!)),
            "ago" to agoText(n.get("created").asLong), "likes_count" to commentLikes.count { it.second == id },
            "has_like" to (u != null && (u.int("id")!! to id) in commentLikes),
            "reply" to comments.filter { it.str("kind") == n.str("kind") && it.int("comment_reply_id") == id }.sortedBy { it.int("id") }.map { commentView(it, u) })
    }

    // ---- community ----
    private fun post(id: Int) = posts.find { it.int("id") == id } ?: throw Fail(404, "Post not found")
    private fun allowedTags(u: JsonObject?) = seed.list("community_tags").filter { !it.bool("private") || u?.bool("is_producer") == true }.map { it.deepCopy() }

    private fun view(c: Call, id: Int) {
        viewCount.merge(post(id).int("id")!!, 1, Int::plus)
        c.user?.let { viewed += it.int("id")!! to id }
    }

    private fun createPost(c: Call): JsonObject {
        val r = c.json
        check(!r.str("desc").isNullOrBlank() || !r.str("image").isNullOrBlank(), 422, "Write something or add a picture")
        val tag = r.int("tagId") ?: allowedTags(c.me).first().int("id")
        check(allowedTags(c.me).any { it.int("id") == tag }, 403, "You can't post in this group")
        val choices = r.getAsJsonArray("poll")?.mapIndexed { i, e -> obj("id" to i + 1, "description" to e.asString) }
        val p = obj("id" to ++nextId, "type" to if (choices != null) "POLL" else if (r.str("image") != null) "IMAGE" else "TEXT",
            "desc" to r.str("desc"), "image" to r.str("image"), "appuser_id" to c.uid, "tags" to listOf(tag), "page" to c.query["page"],
            "created" to System.currentTimeMillis(), "poll" to choices?.let { obj("choices" to it) })
        posts += p
        return postView(p, c.user)
    }

    private fun postView(p: JsonObject, u: JsonObject?): JsonObject {
        val id = p.int("id")!!
        val uid = u?.int("id")
        val v = p.deepCopy().apply { remove("created"); remove("hours_ago"); remove("poll"); remove("page") }
        val own = comments.filter { it.str("kind") == "post" && it.int("target") == id }
        v.addProperty("ago", agoText(p.get("created").asLong))
        v.add("appuser", publicUser(userById(p.int("appuser_id") ?: 0)))
        v.addProperty("views_count", viewCount[id] ?: 0)
        v.addProperty("comments_count", own.size)
        v.addProperty("has_comment", uid != null && own.any { it.int("appuser_id") == uid })
        v.addProperty("has_like", uid != null && (uid to id) in postLikes)
        v.addProperty("likes_count", postLikes.count { it.second == id })
        v.addProperty("shares_count", shares[id] ?: 0)
        v.addProperty("url_share", "${url}community/posts/$id")
        if (p.str("type") == "LIVE") v.addProperty("polling_post_url", "${url}community/posts/$id/live")
        if (p.str("type") == "LIVE") {
            v.addProperty("polling_url", "${url}community/posts/$id/live")
            v.add("action", if (uid != null) obj("type" to "LIVE", "can_access" to true, "url" to "${url}community/posts/$id/player")
                else obj("type" to "REGISTER", "can_access" to false))
        }
        // any other post is open to a signed-in user (comments, replies); a video's is its stream
        if (!v.has("action")) v.add("action", if (uid != null) obj("type" to p.str("type"), "can_access" to true, "url" to p.str("hls"))
            else obj("type" to "REGISTER", "can_access" to false))
        if (p.has("poll") && !p.get("poll").isJsonNull) {
            val cast = votes.filterKeys { it.second == id }.values
            v.addProperty("hasVote", uid?.let { votes[it to id] })
            v.add("poll", obj("votesCount" to cast.size, "result" to p.obj("poll").list("choices").map { ch ->
                val pct = if (cast.isEmpty()) 0 else cast.count { it == ch.int("id") } * 100 / cast.size
                obj("id" to ch.int("id"), "description" to ch.str("description"), "label" to "$pct%", "percent" to pct)
            }))
        }
        return v
    }

    /** A story of an uploaded picture or video in a tag the user may post in, for 24, 48 or 72 hours. */
    private fun createStory(c: Call): JsonObject {
        val r = c.json
        val tag = r.int("tag_id")
        check(allowedTags(c.me).any { it.int("id") == tag }, 403, "You can't post in this group")
        check(r.int("duration") in listOf(24, 48, 72), 422, "A story lasts 24, 48 or 72 hours")
        val type = r.str("type")
        check(type == "IMAGE" || type == "VIDEO", 422, "A story is a picture or a video")
        check(r.str("file")?.startsWith("${url}uploads/") == true, 422, "Upload the file first")
        val s = obj("id" to ++nextId, "tag_id" to tag, "appuser_id" to c.uid, "type" to type, "duration" to r.int("duration"),
            (if (type == "IMAGE") "image" else "video") to r.str("file"), "flip" to r.bool("flip"),
            "created" to System.currentTimeMillis())
        stories += s
        return storyView(s)
    }

    /** A story shows for its "duration" in hours (24 unless it says) from when it was made. */
    private fun live(s: JsonObject) = s.get("created").asLong + (s.int("duration") ?: 24) * 3_600_000L > System.currentTimeMillis()

    private fun storyView(s: JsonObject) = s.deepCopy().apply { addProperty("ago", agoText(get("created").asLong)); remove("created"); remove("hours_ago") }

    // ---- files ----
    private fun store(name: String, type: String, bytes: ByteArray): String {
        val key = "${++nextId}-${name.replace(Regex("[^A-Za-z0-9._-]"), "_")}"
        uploads[key] = type to bytes
        return "${url}uploads/$key"
    }

    /** (name, filename or value, bytes) of each part of a multipart/form-data body. */
    private fun multipart(c: Call): List<Triple<String, String, ByteArray>> {
        val boundary = c.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"') ?: return emptyList()
        val text = String(c.body, Charsets.ISO_8859_1)
        return text.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            val data = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            Triple(name, Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: String(data), data)
        }
    }

    /** Files named by the seed: generated from the name (a picture, a PDF, a silent sound of the lesson's length). */
    private fun media(name: String): Reply {
        val title = lessons.values.find { it.str("file") == name }?.str("name") ?: name
        return when (name.substringAfterLast('.')) {
            "png" -> Reply(200, "image/png", png(name.hashCode()))
            "pdf" -> Reply(200, "application/pdf", pdf(title))
            "wav" -> Reply(200, "audio/wav", wav(lessons.values.find { it.str("file") == name }?.int("duration") ?: 1))
            "mp4" -> Reply(200, "video/mp4", "video of $title".toByteArray())
            else -> throw Fail(404, "Not found")
        }
    }

    private fun png(seed: Int): ByteArray {
        val (w, h) = 16 to 9
        val raw = ByteArrayOutputStream()
        repeat(h) { raw.write(0); repeat(w) { raw.write(seed shr 16); raw.write(seed shr 8); raw.write(seed) } }
        val out = ByteArrayOutputStream().apply { write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)) }
        fun chunk(type: String, data: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(data) }
            out.write(int4(data.size)); out.write(type.toByteArray()); out.write(data); out.write(int4(crc.value.toInt()))
        }
        chunk("IHDR", int4(w) + int4(h) + byteArrayOf(8, 2, 0, 0, 0))
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val buf = ByteArray(4096)
        chunk("IDAT", buf.copyOf(deflater.deflate(buf)))
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** A PDF with one page per text, each page showing its text. */
    fun pdf(vararg texts: String): ByteArray {
        val objs = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${texts.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${texts.size} >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        for (text in texts) {
            val stream = "BT /F1 18 Tf 50 750 Td (${text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET"
            objs += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents ${objs.size + 2} 0 R >>"
            objs += "<< /Length ${stream.length} >>\nstream\n$stream\nendstream"
        }
        val sb = StringBuilder("%PDF-1.4\n")
        val offsets = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = sb.length
        sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { sb.append(String.format("%010d 00000 n \n", it)) }
        sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return sb.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /** A silent sound as long as the lesson says (its "duration", in seconds). */
    private fun wav(seconds: Int): ByteArray {
        val n = 8000 * seconds
        fun le(v: Int, size: Int) = ByteArray(size) { (v shr (8 * it)).toByte() }
        return "RIFF".toByteArray() + le(36 + n, 4) + "WAVEfmt ".toByteArray() + le(16, 4) + le(1, 2) + le(1, 2) +
            le(8000, 4) + le(8000, 4) + le(1, 2) + le(8, 2) + "data".toByteArray() + le(n, 4) + ByteArray(n) { -128 }
    }

    private fun int4(v: Int) = byteArrayOf((v shr 24).toByte(), (v shr 16).toByte(), (v shr 8).toByte(), v.toByte())

    // ---- json helpers ----
    private fun obj(vararg kv: Pair<String, Any?>) = JsonObject().apply { kv.forEach { (k, v) -> add(k, if (v is JsonElement) v else gson.toJsonTree(v)) } }
    private fun JsonObject.value(k: String) = get(k)?.takeIf { !it.isJsonNull }
    private fun JsonObject.int(k: String): Int? = value(k)?.let { runCatching { it.asInt }.getOrNull() }
    private fun JsonObject.str(k: String): String? = value(k)?.let { if (it.isJsonPrimitive) it.asString else null }
    private fun JsonObject.bool(k: String): Boolean = value(k)?.let { if (it.isJsonPrimitive) it.asString in setOf("true", "1") else false } ?: false
    private fun JsonObject.obj(k: String): JsonObject = value(k)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    private fun JsonObject.list(k: String): List<JsonObject> = (value(k) as? JsonArray)?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()
    private fun JsonObject.ints(k: String): List<Int> = (value(k) as? JsonArray)?.mapNotNull { runCatching { it.asInt }.getOrNull() }.orEmpty()
    private fun ago(hours: Int?) = started - (hours ?: 0) * 3_600_000L
    private fun agoText(time: Long): String {
        val min = (System.currentTimeMillis() - time) / 60_000
        return when { min < 1 -> "now"; min < 60 -> "$min min"; min < 1440 -> "${min / 60} h"; else -> "${min / 1440} d" }
    }
}
