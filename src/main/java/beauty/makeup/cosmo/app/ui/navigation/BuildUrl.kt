package beauty.makeup.cosmo.app.ui.navigation

/**
 * Fills the route pattern of [provider] with [args]: each "{key}" takes its value. A query
 * parameter whose value is null (or that has no value in [args]) is left out, so the destination
 * reads its default.
 */
fun buildUrl(provider: NavGraphRouteProvider, args: Map<String, Any?>): String {
    val pattern = provider()
    val path = pattern.substringBefore("?")
    val filledPath = args.entries.fold(path) { acc, (key, value) ->
        if (value == null) acc else acc.replace("{$key}", value.toString())
    }
    val query = pattern.substringAfter("?", missingDelimiterValue = "")
        .split("&")
        .filter { it.isNotEmpty() }
        .mapNotNull { pair ->
            val name = pair.substringBefore("=")
            args[name]?.let { "$name=$it" }
        }
        .joinToString("&")
    return if (query.isEmpty()) filledPath else "$filledPath?$query"
}

@JvmName("buildUrlOf")
fun NavGraphRouteProvider.buildUrl(args: Map<String, Any?>): String = buildUrl(this, args)
