package rules

/** A remote config override: the value that replaces the one stored under [key]. */
data class ManipulationRule(
    val key: String,
    val value: String?
)
