package com.elvalia.aifilterslib.core.repository.statefetch

/** Which source answered a state fetch, and how long it took. */
sealed class StateFetchOrigin(open val timeMillis: Long) {
    data class Apollo(override val timeMillis: Long) : StateFetchOrigin(timeMillis)
    data class Remote(override val timeMillis: Long) : StateFetchOrigin(timeMillis)
}
