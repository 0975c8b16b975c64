/*
 * Retrofit endpoints returning raw responses for the v3 category list and the v4 editor data, with
 * the full URL supplied on each call through @Url.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.EditorData
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface FiltersApi {

    /**
     * A null language leaves out the X-Language header, since Retrofit skips null header values.
     */
    @GET
    suspend fun fetchEditorData(
        @Header("X-Language") language: String?,
        @Url filtersURL: String
    ): Response<EditorData>

    // used for v3
    @GET
    suspend fun fetchCategories(@Url filtersURL: String): Response<List<V3CategoryData>>
}
