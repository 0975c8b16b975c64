/*
 * Loads filter definitions in three shapes: a caller-typed value, a V3 category list and a V4
 * editor object. Each method switches on the request's Source. Remote-config sources read a JSON
 * string from the RemoteConfigHolder singleton and parse it with the shared Gson; on any failure
 * they fall back to a bundled asset with the same content. URL sources are handed to the remote
 * data source. The intermediate results are mapped into this package's result types, so failed
 * loads come back as Failed values. Unsupported sources and an uninitialised remote config throw
 * instead.
 */
package com.elvalia.aifilterslib.operations.miletia.repository.filters

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.CategoriesResult
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.EditorDataResult as RemoteEditorDataResult
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.FiltersRemoteDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.FiltersRemoteRequest
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.EditorData
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepositoryRequest.Source
import com.elvalia.remoteconfiglib.RemoteConfigHolder
import logging.LogMessage
import remoteconfig.FiltersRemoteConfigDataSource
import remoteconfig.RemoteConfigFiltersResult
import remoteconfig.RemoteConfigV3Result
import remoteconfig.RemoteConfigV4Result
import java.io.IOException
import java.io.InputStreamReader

/**
 * Holds the remote data source used for URL requests and the remote-config data source, which
 * supplies the logger, the Gson instance and the Android context used for asset fallback.
 */
class FiltersRepository(
    private val remoteDataSource: FiltersRemoteDataSource,
    private val remoteConfigDataSource: FiltersRemoteConfigDataSource,
) {

    /**
     * Driven only by a Custom source, which gives the remote-config key, the asset file name and
     * the reflective Type Gson must produce. T must match that Type, because Gson's result is not
     * checked against T.
     */
    suspend fun <T> getCustomV3Filters(
        request: FiltersRepositoryRequest,
    ): FiltersResult<T> {
        // Only Custom carries a key, an asset name and a type, so the other sources fail fast with
        // IllegalStateException from error() instead of returning Failed.
        val customSource = when (val source = request.source) {
            is Source.RemoteConfigSource,
            is Source.URL,
            -> error("FiltersRepository : unsupported source for 'getCustomV3Filters'")

            is Source.Custom -> source
        }

        val logger = remoteConfigDataSource.logger
        val gson = remoteConfigDataSource.gson
        // A null holder means remote config was never initialised; this throws rather than falling
        // back to the asset.
        val remoteConfig = RemoteConfigHolder.instance
            ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
        val json = remoteConfig.getString(customSource.remoteKey)

        val result: RemoteConfigFiltersResult<T> = try {
            val data = gson.fromJson<T>(json, customSource.type)
            // A null parse or an empty list counts as unusable. The exception thrown here is
            // caught by the catch below, so the problem is logged and the asset is used instead;
            // for example, a key holding [] ends up served from the asset.
            if (data == null || (data is List<*> && data.isEmpty())) {
                val exception = IllegalStateException("Empty list in RC is not acceptable.")
                logger.log(LogMessage.ErrorMessage(exception))
                throw exception
            }
            RemoteConfigFiltersResult.Success(data)
        } catch (e: Exception) {
            // Remote config has no usable value, fall back to the bundled asset.
            var data: T? = null
            // Asset failures are only logged, which leaves data null so the check below reports
            // Failed.
            try {
                val stream = remoteConfigDataSource.context.assets.open(customSource.assetName)
                // use closes the reader, and with it the asset stream, whether parsing succeeds or
                // throws.
                data = InputStreamReader(stream).use { gson.fromJson<T>(it, customSource.type) }
            } catch (assetError: IOException) {
                logger.log(LogMessage.ErrorMessage(assetError))
            } catch (assetError: JsonSyntaxException) {
                logger.log(LogMessage.ErrorMessage(assetError))
            } catch (assetError: Exception) {
                logger.log(LogMessage.ErrorMessage(assetError))
            }
            // Applies the same acceptance rule as the remote branch: the value must be non-null,
            // and a List must also be non-empty, while a non-list object passes whenever it is
            // non-null.
            if (data != null && (data !is List<*> || data.isNotEmpty())) {
                RemoteConfigFiltersResult.Success(data)
            } else {
                RemoteConfigFiltersResult.Failed(IllegalStateException("Can not read miletia filters from any source"))
            }
        }

        // Maps the remote-config result one-to-one into FiltersResult, carrying over throwable and
        // errorCode.
        return when (result) {
            is RemoteConfigFiltersResult.Failed -> FiltersResult.Failed(
                throwable = result.throwable,
                errorCode = result.errorCode,
            )

            is RemoteConfigFiltersResult.Success -> FiltersResult.Success(result.categoryData)
        }
    }


    /**
     * Returns V3 category data from a fixed remote-config key with asset fallback, or from the
     * remote data source for a URL; Custom sources are rejected with IllegalStateException.
     */
    suspend fun getV3Filters(
        request: FiltersRepositoryRequest,
    ): CategoryResult {
        when (val source = request.source) {
            is Source.Custom -> error("FiltersRepository : unsupported source for 'getV3Filters'")

            is Source.RemoteConfigSource -> {
                val logger = remoteConfigDataSource.logger
                val gson = remoteConfigDataSource.gson
                val remoteConfig = RemoteConfigHolder.instance
                    ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                // Unlike the Custom path, the key and the asset name are fixed here, and both must
                // hold a JSON array of V3CategoryData.
                val json = remoteConfig.getString("miletia_filters_v3")

                val result: RemoteConfigV3Result = try {
                    val list = gson.fromJson<ArrayList<V3CategoryData>>(
                        json,
                        object : TypeToken<ArrayList<V3CategoryData>>() {}.type,
                    )
                    // An empty array is logged and rejected, and the throw sends control to the
                    // asset fallback.
                    if (list.isEmpty()) {
                        val exception = IllegalStateException("Empty list in RC is not acceptable.")
                        logger.log(LogMessage.ErrorMessage(exception))
                        throw exception
                    }
                    RemoteConfigV3Result.Success(list!!)
                } catch (e: Exception) {
                    // Remote config has no usable value, fall back to the bundled asset.
                    val list: List<V3CategoryData> = try {
                        val type = object : TypeToken<List<V3CategoryData>>() {}.type
                        val stream = remoteConfigDataSource.context.assets.open("miletia_filters_v3.json")
                        // !! turns a null parse into a NullPointerException, which the last
                        // handler catches; that handler yields an empty list and therefore Failed.
                        InputStreamReader(stream).use { gson.fromJson<List<V3CategoryData>>(it, type) }!!
                    } catch (assetError: IOException) {
                        logger.log(LogMessage.ErrorMessage(assetError))
                        emptyList()
                    } catch (assetError: JsonSyntaxException) {
                        logger.log(LogMessage.ErrorMessage(assetError))
                        emptyList()
                    } catch (assetError: Exception) {
                        logger.log(LogMessage.ErrorMessage(assetError))
                        emptyList()
                    }
                    // An empty list here, whether it comes from an error or from an empty asset
                    // array, means neither source produced data.
                    if (list.isEmpty()) {
                        RemoteConfigV3Result.Failed(IllegalStateException("Can not read miletia filters from any source"))
                    } else {
                        RemoteConfigV3Result.Success(list)
                    }
                }

                return when (result) {
                    is RemoteConfigV3Result.Failed -> CategoryResult.Failed(
                        throwable = result.throwable,
                        errorCode = result.errorCode,
                    )

                    is RemoteConfigV3Result.Success -> CategoryResult.Success(result.categoryData)
                }
            }

            is Source.URL -> {
                // URL requests bypass remote config and the asset entirely; the data source's
                // CategoriesResult is mapped field by field.
                return when (val result = remoteDataSource.getV3Filters(
                    request = FiltersRemoteRequest(
                        filtersUrl = source.filtersURL,
                    ),
                )) {
                    is CategoriesResult.Failed -> CategoryResult.Failed(
                        throwable = result.throwable,
                        errorCode = result.errorCode,
                    )

                    is CategoriesResult.Success -> CategoryResult.Success(result.categoryData)
                }
            }
        }
    }

    /**
     * Uses the same source dispatch as getV3Filters, but for a single EditorData object read from
     * the key miletia_filters_v4 or the asset miletia_filters_v4.json.
     */
    suspend fun getV4Filters(
        request: FiltersRepositoryRequest,
    ): EditorDataResult {

        when (val source = request.source) {
            is Source.Custom -> error("FiltersRepository : unsupported source for 'getV4Filters'")

            is Source.RemoteConfigSource -> {
                val gson = remoteConfigDataSource.gson
                val remoteConfig = RemoteConfigHolder.instance
                    ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                val json = remoteConfig.getString("miletia_filters_v4")

                val result: RemoteConfigV4Result = try {
                    // No emptiness rule applies: any non-null object succeeds, and a null parse
                    // trips !! into the asset fallback. Remote failures are not logged on this
                    // path, since the logger is fetched only for asset errors.
                    val editorData = gson.fromJson(json, EditorData::class.java)!!
                    RemoteConfigV4Result.Success(editorData)
                } catch (e: Exception) {
                    // Remote config has no usable value, fall back to the bundled asset.
                    val logger = remoteConfigDataSource.logger
                    var editorData: EditorData? = null
                    try {
                        val stream = remoteConfigDataSource.context.assets.open("miletia_filters_v4.json")
                        editorData = InputStreamReader(stream).use { gson.fromJson(it, EditorData::class.java) }
                    } catch (assetError: IOException) {
                        logger.log(LogMessage.ErrorMessage(assetError))
                    } catch (assetError: JsonSyntaxException) {
                        logger.log(LogMessage.ErrorMessage(assetError))
                    } catch (assetError: Exception) {
                        logger.log(LogMessage.ErrorMessage(assetError))
                    }
                    // Null means either an asset handler ran or the asset parsed to null, so both
                    // sources failed.
                    if (editorData == null) {
                        RemoteConfigV4Result.Failed(IllegalStateException("Can not read miletia filters from any source"))
                    } else {
                        RemoteConfigV4Result.Success(editorData)
                    }
                }

                return when (result) {
                    is RemoteConfigV4Result.Failed -> EditorDataResult.Failed(
                        throwable = result.throwable,
                        errorCode = result.errorCode,
                    )

                    is RemoteConfigV4Result.Success -> EditorDataResult.Success(result.editorData)
                }
            }

            is Source.URL -> {
                // The remote EditorDataResult is imported under an alias so it stays distinct from
                // this package's EditorDataResult.
                return when (val result = remoteDataSource.getV4Filters(
                    request = FiltersRemoteRequest(
                        filtersUrl = source.filtersURL,
                    ),
                )) {
                    is RemoteEditorDataResult.Failed -> EditorDataResult.Failed(
                        throwable = result.throwable,
                        errorCode = result.errorCode,
                    )

                    is RemoteEditorDataResult.Success -> EditorDataResult.Success(result.editorData)
                }
            }
        }

    }
}
