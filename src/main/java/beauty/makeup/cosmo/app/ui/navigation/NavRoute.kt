/*
 * Builds concrete route strings: it fills path placeholders in the destination's pattern with
 * values, then appends any non-null query parameters after a question mark.
 */
package beauty.makeup.cosmo.app.ui.navigation

internal fun NavDestination.buildRoute(
    pathParameters: Map<String, Any> = emptyMap(),
    queryParameters: Map<String, Any?> = emptyMap()
): String {
    val pathPatternWithPlaceholders = pathParameters
        .map { (key, value) -> "{$key}" to value.toString() } // Example: "{courseId}" to "102"
        .let { pairs ->
            this().substringBefore("?") // In case Nav pattern has ?
                .replacePathParams(values = pairs)
        }

    // Null values are dropped. If nothing remains, the empty join becomes null and no bare "?" is
    // appended; for example, mapOf("page" to 2, "q" to null) yields "page=2".
    val query = queryParameters
        .filter { it.value != null }
        .toList()
        .joinToString("&") { "${it.first}=${it.second}" }
        .takeIf { it.isNotEmpty() }

    return buildString {
        append(pathPatternWithPlaceholders)
        query?.let { append("?$it") }
    }
}

fun String.replacePathParams(
    values: List<Pair<String, String>>
): String {
    // Each placeholder is replaced on the previous result, and all its occurrences are swapped.
    return values.fold(this) { acc, (placeholder, value) ->
        acc.replace(placeholder, value)
    }
}
