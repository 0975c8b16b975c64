package com.elvalia.aifilterslib.core.repository.statefetch

/** Where a state is fetched from: the subscription, the REST poll, or both (the first answer wins). */
sealed class StateFetchOptions {

    class Both(val pollingCount: Int, val pollingInterval: Long) : StateFetchOptions()

    class RemoteOnly(val pollingCount: Int, val pollingInterval: Long) : StateFetchOptions()

    data object ApolloOnly : StateFetchOptions()
}
