package beauty.makeup.cosmo.app.core

/**
 * Converts an array of Pairs into a Map, filtering out any pairs where the value is null.
 *
 * @receiver The array of pairs to convert, where value type may be nullable
 * @return A new map containing only the pairs with non-null values
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Array<out Pair<K, V?>>.toNonNullMap(): Map<K, V> {
    // On duplicate keys, associate keeps the last non-null value: [a to 1, a to null, a to 2]
    // gives {a=2}.
    return this
        .filter { it.second != null }
        .associate { (first, second) -> first to (second as V) }  // This cast is safe now
}

/**
 * Converts a list of Pairs into a Map, filtering out any pairs where the value is null.
 *
 * @receiver The list of pairs to convert, where value type may be nullable
 * @return A new map containing only the pairs with non-null values
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> List<Pair<K, V?>>.listToNonNullMap(): Map<K, V> {
    // Follows the same rules as the array version. An empty or all-null list gives an empty map.
    return this
        .filter { it.second != null }
        .associate { (first, second) -> first to (second as V) }  // This cast is safe now
}
