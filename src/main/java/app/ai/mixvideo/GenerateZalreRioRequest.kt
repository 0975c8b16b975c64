package app.ai.mixvideo

import java.io.File

/**
 * Request to generate an ZalreRio
 *
 * @property invoiceToken invoice token
 * @property videIds the video ids of the video mix
 * @property people A list of people, each with its own set of images & parameters
 *
 */
data class GenerateZalreRioRequest(
    val invoiceToken: String?,
    val videIds: List<String>,
    val people: List<Person>?
) {
    /**
     * Each person has its own images and parameters. Only files is required; the other fields may
     * be null.
     */
    data class Person(
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>
    )
}
