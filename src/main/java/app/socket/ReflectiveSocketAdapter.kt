/*
 * Recognises a socket factory by class and pulls its X509TrustManager out through reflection,
 * reading the `sslParameters` object and then one of two named trust-manager fields.
 */
package app.socket

import app.okhttp.ReflectiveFieldAccessor
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/** A reflective [SocketAdapter] */
class ReflectiveSocketAdapter(
    sslSocketClass: Class<in SSLSocket>,
    private val sslSocketFactoryClass: Class<in SSLSocketFactory>,
    private val paramClass: Class<*>
) : AbstractSocketAdapter(sslSocketClass) {

    override fun matchesSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean =
        sslSocketFactoryClass.isInstance(sslSocketFactory)

    override fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? {
        // The `!!` throws NullPointerException if the `sslParameters` field reads as null.
        val context = ReflectiveFieldAccessor.readField(sslSocketFactory, paramClass, "sslParameters")!!
        // Tries `x509TrustManager` first and falls back to `trustManager`, returning null if both
        // are null.
        return ReflectiveFieldAccessor.readField(context, X509TrustManager::class.java, "x509TrustManager")
            ?: ReflectiveFieldAccessor.readField(context, X509TrustManager::class.java, "trustManager")
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
