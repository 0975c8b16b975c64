/*
 * Sealed result type where Success carries data and Error carries nothing.
 */
package com.elvalia.aitemplate.controller.usecase.model

sealed class ImageAnalysisDomainWrapper<out T> {

    data class Success<out T>(val data: T) : ImageAnalysisDomainWrapper<T>()
    class Error<out T> : ImageAnalysisDomainWrapper<T>()

}
