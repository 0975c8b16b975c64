/*
 * Defers building the real SocketAdapter until the first SSLSocket accepted by the factory
 * appears, then forwards protocol queries and socket setup to that one delegate. It never matches
 * a socket factory and never yields a trust manager.
 */
package app.socket

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

/** A deferred provider of a [SocketAdapter] based on an [SSLSocket]. */
class LazySocketAdapter(private val factory: SocketAdapterFactory): SocketAdapter {

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createDelegate(sslSocket: SSLSocket): SocketAdapter
    }

    override fun isSupported(): Boolean = true

    /**
     * Matching asks the factory directly, so it does not create the delegate.
     */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = factory.matchesSocket(sslSocket)

    override fun matchesSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean = false

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    override fun getTrustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? = null

    /**
     * Does nothing when no delegate exists and the factory rejects this socket.
     */
    override fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        getDelegate(sslSocket)?.configureSocket(sslSocket, hostname, protocols)
    }

    private var delegate: SocketAdapter? = null

    /**
     * Synchronized so concurrent first calls create one delegate; once set, it is returned for
     * every later socket, even ones the factory would not match.
     */
    @Synchronized
    fun getDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && factory.matchesSocket(socket)) {
            delegate = factory.createDelegate(socket)
        }
        return delegate
    }
}
