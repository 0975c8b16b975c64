package com.elvalia.payboxlib.utils.network

/** Whether the device can reach the network, as the connection checker last found. */
sealed class NetworkConnectionState {
    class Loading : NetworkConnectionState()

    class Connected : NetworkConnectionState()

    class NotConnected : NetworkConnectionState()
}
