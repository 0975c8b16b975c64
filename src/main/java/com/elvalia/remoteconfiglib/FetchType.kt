package com.elvalia.remoteconfiglib

/** How remote config values are fetched: once per start, or kept up to date in real time. */
sealed class FetchType {
    object Default : FetchType()

    object RealTime : FetchType()
}
