/*
 * Checks connectivity by opening a TCP socket on the injected IO dispatcher. It connects to the AI
 * filters server override when one is set, and to a fixed address otherwise. A successful connect
 * means true. Any exception other than cancellation is logged and means false.
 */
package beauty.makeup.cosmo.app.network.di

import beauty.makeup.cosmo.app.core.ErrorLogger
import com.elvalia.aifilterslib.AiFiltersDefaults

import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

import dispatchers.IoDispatcher

class NetworkManager @Inject constructor(
    ioDispatcher: IoDispatcher,
) {

    val dispatcher: CoroutineDispatcher = ioDispatcher

    suspend fun isConnected(): Boolean =
        withContext(dispatcher) {
            try {
                // use closes the socket whether the connect succeeds or throws. With the AI
                // server setting given, the set server is the host to reach.
                val address = AiFiltersDefaults.override?.let { URI(it) }
                    ?.let { InetSocketAddress(it.host, if (it.port > 0) it.port else if ("https".equals(it.scheme, true) || "wss".equals(it.scheme, true)) 443 else 80) }
                    ?: InetSocketAddress("8.8.8.8", 53)
                // The connect timeout is 1500 ms, and a timeout exception is handled by the
                // generic catch.
                Socket()
                    .use { it.connect(address, 1500) }
                Result.success(Unit)
            } catch (exception: TimeoutCancellationException) {
                ErrorLogger.logException(exception)
                Result.failure(exception)
            } catch (cancellationException: CancellationException) {
                // Cancellation is rethrown so the caller's cancellation propagates rather than
                // reporting no connection.
                throw cancellationException
            } catch (exception: Exception) {
                ErrorLogger.logException(exception)
                Result.failure(exception)
            }
        }
            .isSuccess
}
