package buildinfo

/** How this build was made: a release build unless a debug one says otherwise. */
data class BuildInfo(val isDebug: Boolean, val isDevelopment: Boolean = isDebug) {
    companion object {
        @JvmStatic
        val current = BuildInfo(isDebug = false)
    }
}
