// Stand-in for PayBox's servers: the subscription server (verify, status, health check) and the
// purchase server (in-app verify and status). It runs on loopback; PayBoxDefaults' base URL setting
// (system property "cosmo.paybox.baseUrl") points the app at it. Nothing is sold here: it starts
// with no sales, so every verify is refused and every status is unknown, and no one is pro. Only a
// test's own call to recordSaleForTest records a subscription sale (a store purchase token and its
// product); a verify of exactly that token and product is then accepted (the token becomes the
// invoice token, ending a month after the purchase) and that invoice token's status is active
// (auto-renewing) until then, expired after.
// In-app purchases stay unsold. It answers the health check and keeps the requests it was sent.
package paymentserver

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class LocalPaymentServer private constructor(private val server: HttpServer) : Closeable {

    /** One request as the server received it. */
    data class Request(val method: String, val path: String, val query: String?, val body: String)

    /** The requests received, in order. */
    val requests: MutableList<Request> = Collections.synchronizedList(mutableListOf())

    /** The subscription sales a test recorded: the store's purchase token to its product id. */
    private val sales = ConcurrentHashMap<String, String>()

    /** The invoice tokens given out (the verified sales' purchase tokens) to their purchase times. */
    private val invoices = ConcurrentHashMap<String, Long>()

    /** Records, for a test only, that the store sold [productId] under [purchaseToken]. */
    fun recordSaleForTest(purchaseToken: String, productId: String) {
        sales[purchaseToken] = productId
    }

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimEnd('/')
            val body = ex.requestBody.readBytes().decodeToString()
            requests += Request(ex.requestMethod, path, ex.requestURI.rawQuery, body)
            when {
                path == "/health" -> reply(ex, 200, """{"status":"ok"}""")
                path == "/subscriptions/google/verify" -> verify(ex, JsonParser.parseString(body).asJsonObject)
                path == "/subscriptions/status" -> status(ex, ex.requestURI.rawQuery.orEmpty())
                path.endsWith("/verify") -> reply(ex, 404, """{"error":"purchase not found"}""")
                path.endsWith("/status") -> reply(ex, 404, """{"error":"no such purchase"}""")
                else -> reply(ex, 404, """{"error":"not found"}""")
            }
        } catch (e: Exception) {
            reply(ex, 500, """{"error":"${e.javaClass.simpleName}"}""")
        }
    }

    /** Accepts a subscription verify only for a recorded sale of that token and product. */
    private fun verify(ex: HttpExchange, request: JsonObject) {
        val token = request.get("purchase_token")?.asString
        val product = request.get("product_id")?.asString
        if (token == null || sales[token] != product) return reply(ex, 404, """{"error":"purchase not found"}""")
        val purchaseTime = request.get("purchase_time")?.asLong ?: 0L
        invoices[token] = purchaseTime
        val answer = JsonObject().apply {
            addProperty("invoice_token", token)
            addProperty("order_id", request.get("order_id")?.asString)
            addProperty("product_id", product)
            addProperty("expire_ms", expiry(purchaseTime))
        }
        reply(ex, 200, answer.toString())
    }

    /** The status of a verified sale's invoice token: active (auto-renewing) until it ends, then expired. */
    private fun status(ex: HttpExchange, query: String) {
        val token = query.split('&').map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == "invoice_token" }?.getOrNull(1)?.let { java.net.URLDecoder.decode(it, "UTF-8") }
        val purchaseTime = token?.let { invoices[it] } ?: return reply(ex, 404, """{"error":"no such purchase"}""")
        val code = if (System.currentTimeMillis() < expiry(purchaseTime)) ACTIVE_AUTO_RENEWING else EXPIRED
        val answer = JsonObject().apply {
            addProperty("invoice_token", token)
            addProperty("product_id", sales[token])
            addProperty("main_status_code", code)
            add("status", JsonObject().apply { addProperty("code", code) })
            addProperty("start_date", purchaseTime)
            addProperty("end_date", expiry(purchaseTime))
        }
        reply(ex, 200, answer.toString())
    }

    /** The store's subscriptions are monthly: one ends a month (30 days) after its purchase. */
    private fun expiry(purchaseTime: Long) = purchaseTime + TimeUnit.DAYS.toMillis(30)

    private fun reply(ex: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    override fun close() {
        server.stop(0)
    }

    companion object {
        /** The status code of an active, auto-renewing subscription. */
        private const val ACTIVE_AUTO_RENEWING = 3

        /** The status code of a subscription that ended with its billing period. */
        private const val EXPIRED = -2

        /** Starts a server on a free loopback port. */
        fun start(): LocalPaymentServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            val local = LocalPaymentServer(server)
            server.createContext("/") { local.handle(it) }
            server.start()
            return local
        }
    }
}
