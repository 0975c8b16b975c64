/*
 * Sends one request through the secret header interceptor to a final interceptor that records the
 * outgoing request and answers 200 without any network. No signing key is available here, so the
 * request must still carry the API version header, must lack the secret header, and the error
 * handler must get exactly one IllegalStateException.
 */
package app.signing

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecretHeaderInterceptorTest {

    @Test
    fun requestGoesOutWithoutSecretWhenNoSigningKeyIsAvailable() {
        val errors = mutableListOf<Throwable>()
        var sent: Request? = null
        // The recording interceptor comes after the one under test, so it sees the request as that
        // interceptor left it.
        val client = OkHttpClient.Builder()
            .addInterceptor(SecretHeaderInterceptor(RuntimeEnvironment.getApplication(), SecretHeaderErrorHandler { errors += it }))
            .addInterceptor(Interceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .message("OK").body("".toResponseBody()).build()
            })
            .build()

        client.newCall(Request.Builder().url("http://127.0.0.1/").build()).execute().close()

        assertEquals("2", sent!!.header("x-api-version"))
        assertNull(sent!!.header("x-api-secret"))
        assertTrue(errors.single() is IllegalStateException)
    }
}
