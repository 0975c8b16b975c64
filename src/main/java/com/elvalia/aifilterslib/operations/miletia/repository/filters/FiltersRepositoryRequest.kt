/*
 * Describes where a filters request reads from: remote config with fixed keys, a URL, or a
 * caller-named key, asset and Gson Type.
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

import java.lang.reflect.Type

data class FiltersRepositoryRequest(
    val source: Source,
) {
    sealed class Source {
        class RemoteConfigSource() : Source()

        data class URL(
            val filtersURL: String,
        ) : Source()

        data class Custom(
            val remoteKey: String,
            val assetName: String,
            val type: Type,
        ) : Source()
    }
}
