/*
 * Carries the inputs for one generate request; the operation type is "ai-mix-video" unless a
 * caller passes another.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generate

import java.io.File

data class GenerateZalreRioUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "ai-mix-video",
    val invoiceToken: String?,
    val videIds: List<String>,
    val people: List<Person>?,
) {
    /**
     * Each person supplies their own image files, while the descriptive fields may be null.
     */
    data class Person(
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>
    )
}
