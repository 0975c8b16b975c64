package remoteconfig

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.EditorData
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData

/** A custom filter list read from remote config or its asset; a read failure has no HTTP code. */
sealed class RemoteConfigFiltersResult<T> {
    data class Success<T>(val categoryData: T) : RemoteConfigFiltersResult<T>()

    data class Failed<T>(val throwable: Exception, val errorCode: Int = -1) : RemoteConfigFiltersResult<T>()
}

/** The v3 filter categories read from remote config or its asset. */
sealed class RemoteConfigV3Result {
    data class Success(val categoryData: List<V3CategoryData>) : RemoteConfigV3Result()

    data class Failed(val throwable: Exception, val errorCode: Int = -1) : RemoteConfigV3Result()
}

/** The v4 editor data read from remote config or its asset. */
sealed class RemoteConfigV4Result {
    data class Success(val editorData: EditorData) : RemoteConfigV4Result()

    data class Failed(val throwable: Exception, val errorCode: Int = -1) : RemoteConfigV4Result()
}
