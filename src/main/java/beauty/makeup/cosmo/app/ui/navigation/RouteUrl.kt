/*
 * Builds a concrete route from the provider's template. It drops the template's query part,
 * replaces each {key} placeholder with its value, and appends the non-null query parameters joined
 * by &.
 */
package beauty.makeup.cosmo.app.ui.navigation

operator fun NavGraphRouteProvider.invoke(
    pathParameters: Map<String, Any> = emptyMap(),
    queryParameters: Map<String, Any?> = emptyMap(),
): String {
    val pathParams =
        pathParameters.map { Pair("{${it.key}}", it.value.toString()) }
    var url = invoke().substringBefore("?")
    pathParams.forEach {
        url = url.replace(it.first, it.second)
    }
    // For example, a=1 and b=null give "?a=1", and values are not URL-encoded.
    val query = queryParameters.filterValues { it != null }
        .map { "${it.key}=${it.value}" }
        .joinToString("&")
        .takeIf { it.isNotEmpty() }
    return buildString {
        append(url)
        if (query != null) {
            append("?$query")
        }
    }
}
