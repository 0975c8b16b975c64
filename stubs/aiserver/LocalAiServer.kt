// Stand-in for the AI generation server (signed URLs, uploads, state fetching, cancel, apply-filter,
// the eraser's masks, the image analysis (LLM) process, push registration and the file host) that the AiFilters library and the app's Retrofit services
// talk to. It runs on loopback; AiFiltersDefaults' base URL setting (system property
// "cosmo.ai.baseUrl") points the app at it. It renders nothing: it stores what it is sent and
// answers from that, so the uploaded images come back as the results. Its filter catalogue is
// filters.json beside this file. The filters' face details are the faces OpenCV finds in the
// uploaded image, as the ML Kit face detection stand-in finds them; a face's gender can't be read
// here: it is the request's "gender" where the request has one, and the filters' request has
// none, so there every face is "female" (the user may change it in the editor).
package aiserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.mlkit.vision.face.FaceDetector
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import org.opencv.core.MatOfByte
import org.opencv.core.MatOfRect
import org.opencv.core.Size
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import org.opencv.objdetect.CascadeClassifier

class LocalAiServer private constructor(private val server: HttpServer) : Closeable {

    /** One generation or filter process, keyed by its correlation id. */
    class Job(
        val correlationId: String,
        val operationType: String,
        val request: JsonObject,
        /** The upload names the process waits for ("completed" for the multi-image operations). */
        val expected: Set<String>
    ) {
        val files = ConcurrentHashMap<String, ByteArray>()
        val fileOrder = java.util.Collections.synchronizedList(mutableListOf<String>())
        val appliedImages = ConcurrentHashMap<String, String>()
        @Volatile var lastAppliedImageId: String? = null
        /** The id the eraser's signed-URL answer gives the uploaded image. */
        @Volatile var preparedImageId: String? = null
        @Volatile var cancelled = false
        /** The analysis an image analysis ("wizard") process was asked for; it runs once this is set. */
        @Volatile var analysisType: String? = null

        val isComplete: Boolean
            get() = expected.all { files.containsKey(it) } && (operationType != WIZARD || analysisType != null)

        /** The uploaded images, in upload order (the marker file excluded). */
        val images: List<String>
            get() = synchronized(fileOrder) { fileOrder.filter { it != COMPLETED_NAME } }
    }

    private val gson = Gson()
    val jobs = ConcurrentHashMap<String, Job>()
    val devices = ConcurrentHashMap<String, JsonObject>()

    /**
     * The filter categories served at the filters URL (JSON, the shape FiltersApi reads): those of
     * stubs/aiserver/filters.json, unless whoever starts the server sets others. Unset, the
     * filters URL answers 404.
     */
    @Volatile var filtersCatalogue: String? = java.io.File("stubs/aiserver/filters.json").readText()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    private fun fileUrl(cid: String, name: String) = "$baseUrl/files/$cid/$name"

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimEnd('/')
            val query = parseQuery(ex.requestURI.rawQuery)
            val body = ex.requestBody.readBytes()
            when {
                path.endsWith("/signed-url") && ex.requestMethod == "POST" -> signedUrl(ex, body)
                path.startsWith("/files/") && ex.requestMethod == "PUT" -> upload(ex, path, body)
                path.startsWith("/files/") && ex.requestMethod == "GET" -> download(ex, path)
                path.endsWith("/cancel") -> cancel(ex, query)
                path.endsWith("/state-fetching") && ex.requestMethod == "GET" -> stateFetching(ex, query)
                path.endsWith("/state") && ex.requestMethod == "GET" -> state(ex, query)
                path.endsWith("/apply-filter") && ex.requestMethod == "POST" -> applyFilter(ex, body)
                path.endsWith("/process") && ex.requestMethod == "POST" -> analyse(ex, body)
                path.endsWith("/filters") && ex.requestMethod == "GET" -> filters(ex)
                path.endsWith("/user-devices") && ex.requestMethod == "PUT" -> registerDevice(ex, body)
                else -> send(ex, 404, error("NOT_FOUND", "No route for ${ex.requestMethod} $path"))
            }
        } catch (e: Exception) {
            send(ex, 400, error("BAD_REQUEST", e.toString()))
        } finally {
            ex.close()
        }
    }

    private fun signedUrl(ex: HttpExchange, body: ByteArray) {
        val request = JsonParser.parseString(String(body)).asJsonObject
        val op = request.str("operation_type")
            ?: return send(ex, 400, error("REQUEST_NOT_RECOGNIZED", "operation_type is missing"))
        val cid = UUID.randomUUID().toString()
        val data = JsonObject()
        data.addProperty("correlation_id", cid)
        val expected: Set<String>
        when (op) {
            "cosplay" -> {
                val count = request.obj("cosplay")?.int("input_image_count") ?: 1
                data.addProperty("completed_url", fileUrl(cid, COMPLETED_NAME))
                request.obj("cosplay")?.str("model_id")?.let { data.addProperty("model_id", it) }
                data.add("upload_urls", JsonArray().apply {
                    for (i in 1..count) add(JsonObject().apply {
                        addProperty("image_number", i)
                        addProperty("upload_url", fileUrl(cid, "image_$i.jpg"))
                    })
                })
                expected = setOf(COMPLETED_NAME)
            }
            "face-swap-image" -> {
                val people = request.obj("collection")?.arr("people")
                val urls = JsonObject()
                urls.add("upload_urls", JsonArray().apply {
                    people?.forEachIndexed { p, person ->
                        val count = person.asJsonObject.int("sample_count") ?: 1
                        add(JsonArray().apply {
                            for (i in 1..count) add(JsonObject().apply {
                                addProperty("url", fileUrl(cid, "person_${p + 1}_$i.jpg"))
                            })
                        })
                    }
                })
                urls.addProperty("completed_url", fileUrl(cid, COMPLETED_NAME))
                data.add("urls", urls)
                expected = setOf(COMPLETED_NAME)
            }
            "ai-mix", "ai-mix-video" -> {
                val people = (request.obj("ai_mix_video") ?: request.obj("ai_mix"))?.arr("people")
                val content = JsonObject()
                content.addProperty("completed_url", fileUrl(cid, COMPLETED_NAME))
                content.add("upload_urls", JsonArray().apply {
                    people?.forEachIndexed { p, person ->
                        val count = person.asJsonObject.int("input_image_count") ?: 1
                        add(JsonArray().apply {
                            for (i in 1..count) add(JsonObject().apply {
                                addProperty("image_number", i)
                                addProperty("upload_url", fileUrl(cid, "person_${p + 1}_$i.jpg"))
                            })
                        })
                    }
                })
                data.add("content", content)
                expected = setOf(COMPLETED_NAME)
            }
            WIZARD -> {
                val count = request.obj(WIZARD)?.int("input_image_count") ?: 1
                val names = (1..count).map { "image_$it.jpg" }
                data.add("content", JsonObject().apply {
                    add("images", JsonArray().apply {
                        names.forEach { name ->
                            add(JsonObject().apply {
                                addProperty("signed_url", fileUrl(cid, name))
                                addProperty("asset_url", fileUrl(cid, name))
                            })
                        }
                    })
                })
                expected = names.toSet()
            }
            else -> {
                if (op in ERASER_OPERATIONS) data.addProperty("image_id", UUID.randomUUID().toString())
                val name = "input" + (request.str("file_key")?.substringAfterLast('.', "")?.let { if (it.isEmpty()) "" else ".$it" } ?: "")
                data.addProperty("upload_url", fileUrl(cid, name))
                expected = setOf(name)
            }
        }
        jobs[cid] = Job(cid, op, request, expected).apply { preparedImageId = data.str("image_id") }
        send(ex, 200, JsonObject().apply { add("data", data) })
    }

    private fun upload(ex: HttpExchange, path: String, body: ByteArray) {
        val (cid, name) = fileKey(path) ?: return send(ex, 404, error("NOT_FOUND", path))
        val job = jobs[cid] ?: return send(ex, 404, error("NOT_FOUND", "Unknown correlation id"))
        if (job.files.put(name, body) == null) job.fileOrder.add(name)
        send(ex, 200, null)
    }

    private fun download(ex: HttpExchange, path: String) {
        val (cid, name) = fileKey(path) ?: return send(ex, 404, error("NOT_FOUND", path))
        val bytes = jobs[cid]?.files?.get(name) ?: return send(ex, 404, error("NOT_FOUND", path))
        ex.responseHeaders.add("Content-Type", if (name.endsWith(".json")) "application/json" else if (name.endsWith(".png")) "image/png" else "image/jpeg")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun cancel(ex: HttpExchange, query: Map<String, String>) {
        val job = query["correlation_id"]?.let { jobs[it] }
            ?: return send(ex, 404, error("NOT_FOUND", "Unknown correlation id"))
        job.cancelled = true
        send(ex, 200, null)
    }

    /** The library's state poll: process, signed_urls and the context of the operation. */
    private fun state(ex: HttpExchange, query: Map<String, String>) {
        val job = query["correlation_id"]?.let { jobs[it] }
            ?: return send(ex, 404, error("NOT_FOUND", "Unknown correlation id"))
        // A filters process that was applied to answers for its last applied image when no
        // image_id is asked for.
        val imageId = query["image_id"] ?: job.lastAppliedImageId
        val data = JsonObject()
        val signedUrls = JsonArray()
        val context = JsonObject()
        val done: Boolean
        val subState: String
        if (imageId != null && job.appliedImages.containsKey(imageId)) {
            done = true
            subState = if (job.operationType == "clipdrop") "CLIPDROP_COMPLETED" else "PROCESS_COMPLETED"
            signedUrls.add(fileUrl(job.correlationId, job.appliedImages.getValue(imageId)))
            context.addProperty("image_id", imageId)
        } else {
            done = job.isComplete && !job.cancelled
            subState = if (done) completedState(job.operationType) else "IN_PROGRESS"
            if (done) {
                job.images.forEach { signedUrls.add(fileUrl(job.correlationId, it)) }
                fillContext(job, context)
            }
        }
        data.add("process", process(job, if (job.cancelled) "CANCELLED" else if (done) "COMPLETED" else "IN_PROGRESS", subState))
        data.add("signed_urls", signedUrls)
        data.add("context", context)
        send(ex, 200, JsonObject().apply { add("data", data) })
    }

    /** The history's result service: the same process, with the results as a content list. */
    private fun stateFetching(ex: HttpExchange, query: Map<String, String>) {
        val job = query["correlation_id"]?.let { jobs[it] }
            ?: return send(ex, 404, error("NOT_FOUND", "Unknown correlation id"))
        val done = job.isComplete && !job.cancelled
        val data = JsonObject()
        data.add("process", process(job, if (done) "SUCCESS" else "IN_PROGRESS", if (done) completedState(job.operationType) else "IN_PROGRESS"))
        data.add("content", if (done) contentItems(job, snakeCase = true) else JsonArray())
        send(ex, 200, JsonObject().apply { add("data", data) })
    }

    /**
     * A filter "applied" to a face gives back the uploaded image under a new image id. The eraser
     * posts its mask here too: the masked pixels of the image it names (the upload or an earlier
     * result) are filled with the mean colour of the pixels left, saved as a new image.
     */
    private fun applyFilter(ex: HttpExchange, body: ByteArray) {
        val request = JsonParser.parseString(String(body)).asJsonObject
        val job = request.str("correlation_id")?.let { jobs[it] }
            ?: return send(ex, 404, error("NOT_FOUND", "Unknown correlation id"))
        var source = job.images.firstOrNull()
            ?: return send(ex, 400, error("NO_IMAGE", "Nothing was uploaded"))
        val imageId = UUID.randomUUID().toString()
        if (job.operationType in ERASER_OPERATIONS) {
            val asked = request.str("image_id")
            if (asked != job.preparedImageId) {
                source = asked?.let { job.appliedImages[it] }
                    ?: return send(ex, 400, error("NO_IMAGE", "Unknown image id"))
            }
            val mask = request.str("mask")?.let { java.util.Base64.getDecoder().decode(it) }
                ?: return send(ex, 400, error("NO_MASK", "mask is missing"))
            val erased = erase(job.files.getValue(source), mask)
                ?: return send(ex, 400, error("BAD_IMAGE", "The image or the mask can't be read"))
            source = "erased_$imageId.png"
            job.files[source] = erased
        }
        job.appliedImages[imageId] = source
        job.lastAppliedImageId = imageId
        send(ex, 200, JsonObject().apply {
            add("data", JsonObject().apply {
                addProperty("image_id", imageId)
                addProperty("message", "ok")
                addProperty("status_code", 200)
            })
        })
    }

    /** The image analysis' process call: names the analysis that the state then answers with. */
    private fun analyse(ex: HttpExchange, body: ByteArray) {
        val request = JsonParser.parseString(String(body)).asJsonObject
        val job = request.str("correlation_id")?.let { jobs[it] }
            ?: return send(ex, 404, error("NOT_FOUND", "Unknown correlation id"))
        job.analysisType = request.str("analysis_type")
            ?: return send(ex, 400, error("BAD_REQUEST", "analysis_type is missing"))
        send(ex, 200, null)
    }

    /**
     * An image analysis read from the uploaded image's pixels. The colour analysis: its commonest
     * colours suit, their complements don't, and the mean colour's warmth and lightness give the
     * season and the shades. The style analysis: the same warmth and lightness, told in words.
     */
    private fun imageAnalysis(job: Job): JsonObject? {
        val image = job.images.firstOrNull()?.let { javax.imageio.ImageIO.read(job.files.getValue(it).inputStream()) } ?: return null
        val counts = HashMap<Int, Int>()
        var r = 0L; var g = 0L; var b = 0L
        for (y in 0 until image.height) for (x in 0 until image.width) {
            val rgb = image.getRGB(x, y) and 0xffffff
            counts.merge(rgb and 0xe0e0e0 or 0x101010, 1, Int::plus)
            r += rgb shr 16 and 0xff; g += rgb shr 8 and 0xff; b += rgb and 0xff
        }
        val n = (image.width * image.height).toLong()
        val mean = ((r / n).toInt() shl 16) or ((g / n).toInt() shl 8) or (b / n).toInt()
        val warm = r > b
        val light = (r + g + b) / (3 * n) > 127
        fun hex(rgb: Int) = String.format("#%06X", rgb and 0xffffff)
        fun shade(rgb: Int, f: Double) = listOf(16, 8, 0).fold(0) { acc, s -> acc or (((rgb shr s and 0xff) * f).toInt().coerceIn(0, 255) shl s) }
        fun colours(rgbs: List<Int>) = JsonArray().apply {
            rgbs.forEach { add(JsonObject().apply { addProperty("color", hex(it)); addProperty("hex_code", hex(it)) }) }
        }
        val common = counts.entries.sortedByDescending { it.value }.take(4).map { it.key }
        val tone = (if (warm) "warm" else "cool") + " and " + (if (light) "light" else "deep")
        if (job.analysisType == "style_analysis") return JsonObject().apply {
            addProperty("overall_vibe", "A $tone look")
            add("aesthetics", JsonArray().apply { add(if (warm) "Warm" else "Cool"); add(if (light) "Light" else "Deep") })
            addProperty("color_energy", "Led by ${hex(common.first())}, $tone")
            addProperty("accessories", if (warm) "Gold and copper" else "Silver and platinum")
            addProperty("hairstyle", "A shade near ${hex(shade(mean, 0.45))}")
        }
        if (job.analysisType != "color_analysis") return null
        return JsonObject().apply {
            add("suiting_colors", colours(common))
            add("avoid_colors", colours(common.map { it.inv() }))
            add("jewelry_colors", JsonArray().apply {
                (if (warm) listOf("Gold", "Copper") else listOf("Silver", "Platinum")).forEach {
                    add(JsonObject().apply { addProperty("color", it); addProperty("hex_code", if (warm) "#D4AF37" else "#C0C0C0") })
                }
            })
            add("eyeshadow_colors", colours(listOf(0.5, 0.7, 0.9).map { shade(mean, it) }))
            add("lip_colors", colours(listOf(0.6, 0.8).map { shade(mean or 0x400000, it) }))
            add("hair_colors", colours(listOf(0.3, 0.45).map { shade(mean, it) }))
            addProperty("season", if (warm) (if (light) "Spring" else "Autumn") else (if (light) "Summer" else "Winter"))
        }
    }

    /** Fills the pixels under the mask's light parts with the mean colour of the others (PNG out). */
    private fun erase(imageBytes: ByteArray, maskBytes: ByteArray): ByteArray? {
        val image = javax.imageio.ImageIO.read(imageBytes.inputStream()) ?: return null
        val mask = javax.imageio.ImageIO.read(maskBytes.inputStream()) ?: return null
        val w = image.width
        val h = image.height
        val masked = BooleanArray(w * h) { i ->
            val rgb = mask.getRGB((i % w) * mask.width / w, (i / w) * mask.height / h)
            ((rgb shr 16 and 0xff) + (rgb shr 8 and 0xff) + (rgb and 0xff)) / 3 > 127
        }
        var r = 0L; var g = 0L; var b = 0L; var n = 0L
        for (i in 0 until w * h) if (!masked[i]) {
            val rgb = image.getRGB(i % w, i / w)
            r += rgb shr 16 and 0xff; g += rgb shr 8 and 0xff; b += rgb and 0xff; n++
        }
        val fill = if (n == 0L) 0 else ((r / n).toInt() shl 16) or ((g / n).toInt() shl 8) or (b / n).toInt()
        val out = java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB)
        for (i in 0 until w * h) out.setRGB(i % w, i / w, if (masked[i]) fill else image.getRGB(i % w, i / w))
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(out, "png", it) }.toByteArray()
    }

    private fun filters(ex: HttpExchange) {
        val catalogue = filtersCatalogue ?: return send(ex, 404, error("NOT_FOUND", "No filters"))
        val bytes = catalogue.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun registerDevice(ex: HttpExchange, body: ByteArray) {
        val request = JsonParser.parseString(String(body)).asJsonObject
        val userId = request.str("user_id") ?: UUID.randomUUID().toString()
        val device = JsonObject().apply {
            addProperty("user_id", userId)
            addProperty("push_token", request.str("push_token"))
            addProperty("app_id", request.str("app_id"))
            addProperty("app_platform", request.str("app_platform"))
        }
        devices[userId] = device
        send(ex, 200, JsonObject().apply { add("data", device) })
    }

    private fun process(job: Job, state: String, subState: String) = JsonObject().apply {
        addProperty("state", state)
        addProperty("sub_state", subState)
        addProperty("correlation_id", job.correlationId)
        addProperty("operation_type", job.operationType)
        addProperty("app_id", job.request.str("app_id"))
        addProperty("app_platform", job.request.str("app_platform"))
    }

    private fun fillContext(job: Job, context: JsonObject) {
        when (job.operationType) {
            "eraser", "clipdrop" -> context.addProperty("image_id", job.preparedImageId)
            // The colour and style analyses are read from the pixels; other analyses have no reader here.
            WIZARD -> imageAnalysis(job)?.let { context.add("llm_response", it) }
            "miletia" -> {
                val image = job.images.firstOrNull()
                context.add("face_details", JsonArray().apply {
                    image?.let { faces(job.files.getValue(it)) }.orEmpty().forEachIndexed { i, face ->
                        add(JsonObject().apply {
                            addProperty("face_id", "${job.correlationId}-face-${i + 1}")
                            add("bounding_box", JsonObject().apply {
                                addProperty("top", face.y); addProperty("left", face.x)
                                addProperty("width", face.width); addProperty("height", face.height)
                            })
                            addProperty("gender", job.request.str("gender") ?: "female")
                        })
                    }
                })
                context.addProperty("filters_url", "$baseUrl/filters")
                context.addProperty("image_id", job.correlationId)
            }
            else -> {
                context.add("content", contentItems(job, snakeCase = true))
                context.add("resultList", contentItems(job, snakeCase = false))
            }
        }
    }

    /** One content item per prompt or collection the request named, each with the uploaded images. */
    private fun contentItems(job: Job, snakeCase: Boolean): JsonArray {
        val groups = mutableListOf<Pair<String?, String?>>()
        job.request.obj("cosplay")?.arr("selection")?.forEach { groups += it.asJsonObject.str("prompt_id") to null }
        job.request.obj("collection")?.str("colid")?.let { groups += null to it }
        if (groups.isEmpty()) groups += null to null
        val urls = job.images.map { fileUrl(job.correlationId, it) }
        return JsonArray().apply {
            groups.forEach { (promptId, collectionId) ->
                add(JsonObject().apply {
                    addProperty(if (snakeCase) "prompt_id" else "promptId", promptId)
                    addProperty(if (snakeCase) "collection_id" else "collectionId", collectionId)
                    val dims = job.images.firstOrNull()?.let { imageSize(job.files.getValue(it)) }?.let { "${it.first}x${it.second}" }
                    addProperty("dimensions", dims)
                    add(if (snakeCase) "image_urls" else "imageUrls", JsonArray().apply { urls.forEach { add(it) } })
                    add("images", JsonArray().apply {
                        urls.forEach { url ->
                            add(JsonObject().apply {
                                addProperty(if (snakeCase) "image_url" else "imageUrl", url)
                                addProperty("dimensions", dims)
                            })
                        }
                    })
                })
            }
        }
    }

    private fun completedState(op: String) = COMPLETED_STATES[op] ?: "PROCESS_COMPLETED"

    private fun error(key: String, message: String) = JsonObject().apply {
        add("error", JsonObject().apply { addProperty("key", key); addProperty("message", message) })
    }

    private fun send(ex: HttpExchange, code: Int, json: JsonElement?) {
        val bytes = json?.let { gson.toJson(it).toByteArray() } ?: ByteArray(0)
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun fileKey(path: String): Pair<String, String>? {
        val parts = path.removePrefix("/files/").split('/')
        return if (parts.size == 2) parts[0] to parts[1] else null
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.contains('=') }?.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        } ?: emptyMap()

    /**
     * The faces in an image, found as the ML Kit face detection stand-in finds them: OpenCV's LBP
     * frontal face cascade on the grey, equalized image, faces at least a tenth of its width.
     */
    private fun faces(bytes: ByteArray): List<org.opencv.core.Rect> {
        val classifier = cascade // loads OpenCV
        val gray = Imgcodecs.imdecode(MatOfByte(*bytes), Imgcodecs.IMREAD_GRAYSCALE)
        if (gray.empty()) return emptyList()
        Imgproc.equalizeHist(gray, gray)
        val minSize = maxOf(1.0, Math.round(0.1 * gray.cols()).toDouble())
        val found = MatOfRect()
        synchronized(classifier) { classifier.detectMultiScale(gray, found, 1.1, 3, 0, Size(minSize, minSize), Size()) }
        return found.toList().also { gray.release(); found.release() }
    }

    /** Width and height from a PNG or JPEG header, or null for anything else. */
    private fun imageSize(bytes: ByteArray): Pair<Int, Int>? {
        fun u16(i: Int) = ((bytes[i].toInt() and 0xff) shl 8) or (bytes[i + 1].toInt() and 0xff)
        fun u32(i: Int) = (u16(i) shl 16) or u16(i + 2)
        if (bytes.size > 24 && bytes[0] == 0x89.toByte() && bytes[1] == 'P'.code.toByte()) return u32(16) to u32(20)
        if (bytes.size > 4 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()) {
            var i = 2
            while (i + 9 < bytes.size) {
                if (bytes[i] != 0xFF.toByte()) return null
                val marker = bytes[i + 1].toInt() and 0xff
                if (marker in 0xC0..0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) return u16(i + 7) to u16(i + 5)
                i += 2 + u16(i + 2)
            }
        }
        return null
    }

    override fun close() = server.stop(0)

    companion object {
        const val COMPLETED_NAME = "completed.json"
        /** The image analysis (LLM) operation. */
        const val WIZARD = "wizard"

        /** The sub_state each operation's process reaches when its results are ready. */
        val COMPLETED_STATES = mapOf(
            "cosplay" to "COSPLAY_DREAMBOOTH_PROCESS_COMPLETED",
            "face-swap-image" to "FACE_SWAP_IMAGE_PROCESS_COMPLETED",
            "ai-mix" to "AI_MIX_IMAGES_PROCESS_COMPLETED",
            "ai-mix-video" to "AI_MIX_VIDEO_PROCESS_COMPLETED",
            "animate-diff" to "ANIMATE_DIFF_PROCESS_COMPLETED",
            "miletia" to "FILTERS_READY",
            "clipdrop-upscale" to "CLIPDROP_UPSCALE_COMPLETED",
            "eraser" to "READY_TO_MASK",
            "clipdrop" to "READY_TO_MASK",
        )

        /** The eraser's operations (classic and advanced): prepared to READY_TO_MASK, then masked. */
        val ERASER_OPERATIONS = setOf("eraser", "clipdrop")

        /** The ML Kit face detection stand-in's cascade, loaded from the class path. */
        private val cascade: CascadeClassifier by lazy {
            nu.pattern.OpenCV.loadLocally()
            val file = java.io.File.createTempFile("face-cascade", ".xml").apply { deleteOnExit() }
            FaceDetector::class.java.getResourceAsStream("lbpcascade_frontalface_improved.xml")!!.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            CascadeClassifier(file.absolutePath)
        }

        /** Starts a server on a free loopback port. */
        fun start(port: Int = 0): LocalAiServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = LocalAiServer(http)
            http.createContext("/") { server.handle(it) }
            http.executor = Executors.newCachedThreadPool { r -> Thread(r, "local-ai-server").apply { isDaemon = true } }
            http.start()
            return server
        }

        private fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
        private fun JsonObject.int(name: String): Int? = get(name)?.takeIf { it.isJsonPrimitive }?.asInt
        private fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
        private fun JsonObject.arr(name: String): JsonArray? = get(name)?.takeIf { it.isJsonArray }?.asJsonArray
    }
}
