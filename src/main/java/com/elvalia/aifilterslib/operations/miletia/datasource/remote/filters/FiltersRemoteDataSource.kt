/*
 * Fetches filter data through FiltersApi and wraps the outcome in a result value rather than
 * letting exceptions escape. The v3 path returns a category list, and the v4 path returns editor
 * data and sends the language chosen by getLanguageTag. Both paths turn a non-2xx status or a null
 * body into Failed with the HTTP code, and a thrown Exception into Failed with -1.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters

import androidx.core.os.LocaleListCompat
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

class FiltersRemoteDataSource(private val filtersAPI: FiltersApi) {

    suspend fun getV3Filters(
        request: FiltersRemoteRequest
    ): CategoriesResult = try {
        val response = filtersAPI.fetchCategories(request.filtersUrl)
        if (response.isSuccessful) {

            val body = response.body()
            // A 2xx status with a null body still counts as a failure, so Success never carries
            // null.
            if (body != null) {

                CategoriesResult.Success(body)
            } else {

                CategoriesResult.Failed(
                    Exception("Miletia filters response has empty body:${response.message()}"),
                    response.code()
                )
            }
        } else {

            CategoriesResult.Failed(
                Exception("Can not fetch miletia filters:${response.message()}"),
                response.code()
            )
        }
    } catch (exception: CancellationException) {
        // Rethrown before the generic catch so that the coroutine stops instead of reporting
        // cancellation as a Failed result.
        throw exception
    } catch (exception: Exception) {

        // -1 marks a failure with no HTTP response to take a code from, such as an I/O error.
        CategoriesResult.Failed(exception, -1)
    }

    suspend fun getV4Filters(
        request: FiltersRemoteRequest
    ): EditorDataResult = try {
        val response = filtersAPI.fetchEditorData(
            language = getLanguageTag(),
            filtersURL = request.filtersUrl
        )
        if (response.isSuccessful) {

            val body = response.body()
            if (body != null) {

                EditorDataResult.Success(body)
            } else {

                EditorDataResult.Failed(
                    Exception("Miletia filters response has empty body:${response.message()}"),
                    response.code()
                )
            }
        } else {

            EditorDataResult.Failed(
                Exception("Can not fetch miletia filters:${response.message()}"),
                response.code()
            )
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {

        EditorDataResult.Failed(exception, -1)
    }

    companion object {
        // Maps the default locale to the language code sent in the X-Language header
        fun getLanguageTag(): String {
            // Takes the first default locale; the non-null assertion throws if that list is empty.
            val locale = LocaleListCompat.getDefault()[0]!!
            return when (locale.language) {
                // Comparing against Locale(...).language matches whichever code the JVM stores,
                // since older JVMs turn he into iw and id into in, and the modern code is always
                // returned.
                Locale("he").language -> "he"
                Locale("id").language -> "id"
                Locale("zh").language -> {
                    when (locale.country) {
                        // For example, zh_TW gives zh-TW, zh_HK or plain zh gives zh-CN, and fr_FR
                        // passes through as fr.
                        Locale("zh", "TW").country -> "zh-TW"
                        else -> "zh-CN"
                    }
                }
                else -> locale.language
            }
        }
    }
}
