/*
 * Describes one generation request: an invoice token, a collection id and an optional list of
 * people with their input files.
 */
package app.galberio

import java.io.File

data class GenerateGalbeRioRequest(val invoiceToken: String?,val collectionId: String, val people: List<Person>?) {
    data class Person(val gender: String?, val skinColor: String?, val inputImageCount: Int?,val files: List<File>)
}
