/*
 * Holds the inputs for a face-swap generation: app identity, optional people with their image
 * files, an optional invoice token and a collection ID. operationType is declared in the class
 * body, so the generated equals and copy ignore it, while the hand-written toString and hashCode
 * include it.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generate

import java.io.File

data class GenerateGalbeRioUseCaseRequest(
    val appID: String,
    val appPlatform: String,
    val people: List<Person>?,
    val invoiceToken: String?,
    val collectionId:String
) {

    val operationType: String = "face-swap-image"

    // Fields are listed with operationType after appPlatform and people last.
    override fun toString(): String =
        "GenerateGalbeRioUseCaseRequest(appID=$appID, appPlatform=$appPlatform, operationType=$operationType, invoiceToken=$invoiceToken, collectionId=$collectionId, people=$people)"

    /**
     * The fields are folded with the multiplier 31, and a null invoiceToken or people adds 0. The
     * constant operationType adds the same amount to every hash, so the hash stays consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = appID.hashCode()
        result = 31 * result + appPlatform.hashCode()
        result = 31 * result + operationType.hashCode()
        result = 31 * result + (invoiceToken?.hashCode() ?: 0)
        result = 31 * result + collectionId.hashCode()
        result = 31 * result + (people?.hashCode() ?: 0)
        return result
    }

    data class Person(
        val inputImageCount: Int?,
        val gender: String?,
        val skinColor: String?,
        val files: List<File>
    ) {

        // Fields are listed with gender first and inputImageCount third.
        override fun toString(): String =
            "Person(gender=$gender, skinColor=$skinColor, inputImageCount=$inputImageCount, files=$files)"

        /**
         * This hashes gender, skinColor, inputImageCount and then files, with 0 for each null
         * value. It covers the same fields as equals, only in a different order.
         */
        override fun hashCode(): Int {
            var result = gender?.hashCode() ?: 0
            result = 31 * result + (skinColor?.hashCode() ?: 0)
            result = 31 * result + (inputImageCount?.hashCode() ?: 0)
            result = 31 * result + files.hashCode()
            return result
        }
    }
}
