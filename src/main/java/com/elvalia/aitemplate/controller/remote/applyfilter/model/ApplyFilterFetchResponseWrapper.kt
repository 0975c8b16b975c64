package com.elvalia.aitemplate.controller.remote.applyfilter.model

/**
 * Whether the server accepted the apply-filter request for the uploaded images.
 */
sealed class ApplyFilterFetchResponseWrapper {
    data object Success : ApplyFilterFetchResponseWrapper()
    data object Error : ApplyFilterFetchResponseWrapper()
}
