/*
 * Stores a result file path under each enhancement type in the cache data.
 */
package com.elvalia.enhancementlib

internal class EnhancementResultCache {
    val cache = EnhancementResultCacheData()

    fun putFilePath(type: EnhancementType, filePath: String) {
        cache.lookup[type] = filePath
    }
}
