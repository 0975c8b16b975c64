/*
 * Holds the input for a generation request: app identity, an operation type defaulting to
 * "ai-mix", an optional invoice token, prompts with output image counts, and optional per-person
 * details with image files.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

import java.io.File

data class GenerateWellaRiaUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val operationType: String = "ai-mix",
    val invoiceToken: String?,
    val selections: List<Selection>,
    val people: List<Person>?
) {
    data class Person(
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>
    )

    data class Selection(
        val promptId: String,
        val outputImageCount: Int
    )

    /**
     * Compares all six constructor properties; the lists compare element by element using the
     * nested data classes' equality.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenerateWellaRiaUseCaseRequest) return false
        if (appID != other.appID) return false
        if (appPlatform != other.appPlatform) return false
        if (operationType != other.operationType) return false
        if (invoiceToken != other.invoiceToken) return false
        if (selections != other.selections) return false
        if (people != other.people) return false
        return true
    }

    /**
     * Folds each property into a 31-multiplier hash in the same order as equals, with a null token
     * or people list adding 0, so equal requests hash alike.
     */
    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        var result = appID.hashCode()
        result = 31 * result + appPlatform.hashCode()
        result = 31 * result + operationType.hashCode()
        result = 31 * result + (invoiceToken?.hashCode() ?: 0)
        result = 31 * result + selections.hashCode()
        result = 31 * result + (people?.hashCode() ?: 0)
        return result
    }
}
