/*
 * Holds a request made of an optional invoice token, a list of prompt selections and an optional
 * list of people with image files. Each class writes its own equality, hashing and toString over
 * all of its properties. So two instances with equal fields compare equal, hash alike and print
 * alike, and can serve as set members or map keys.
 */
package wellaria

import java.io.File

class GenerateWellaRiaRequest(
    val invoiceToken: String?,
    val selections: List<Selection>,
    val people: List<Person>?,
) {

    class Selection(
        val promptId: String,
        val outputImageCount: Int,
    ) {
        override fun toString(): String {
            return "Selection(promptId=$promptId, " +
                "outputImageCount=$outputImageCount)"
        }

        /**
         * Combines the fields with a multiplier of 31; promptId "a" (hash 97) with a count of 2
         * gives 97 * 31 + 2 = 3009.
         */
        override fun hashCode(): Int {
            var result = promptId.hashCode()
            result = 31 * result + outputImageCount.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Selection -> false
                promptId != other.promptId -> false
                outputImageCount != other.outputImageCount -> false
                else -> true
            }
        }
    }

    class Person(
        val gender: String?,
        val skinColor: String?,
        val inputImageCount: Int?,
        val files: List<File>,
    ) {
        override fun toString(): String {
            return "Person(" +
                "gender=$gender, " +
                "skinColor=$skinColor, " +
                "inputImageCount=$inputImageCount, " +
                "files=$files" +
                ")"
        }

        override fun hashCode(): Int {
            // Kotlin's nullable hashCode turns a null gender, skin colour or count into 0, which
            // agrees with equals treating two nulls as equal.
            var result = gender.hashCode()
            result = 31 * result + skinColor.hashCode()
            result = 31 * result + inputImageCount.hashCode()
            result = 31 * result + files.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is Person -> false

                gender != other.gender -> false
                skinColor != other.skinColor -> false
                inputImageCount != other.inputImageCount -> false
                // Lists compare element by element in order, and File equality compares path
                // names, not file contents.
                files != other.files -> false
                else -> true
            }
        }
    }

    override fun toString(): String {
        return "GenerateWellaRiaRequest(" +
            "invoiceToken=$invoiceToken, " +
            "selections=$selections, " +
            "people=$people" +
            ")"
    }

    override fun hashCode(): Int {
        // A null token or a null people list hashes as 0, while an empty people list hashes as 1.
        var result = invoiceToken.hashCode()
        result = 31 * result + selections.hashCode()
        result = 31 * result + people.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is GenerateWellaRiaRequest -> false
            invoiceToken != other.invoiceToken -> false
            selections != other.selections -> false
            // A null people list and an empty one are not equal.
            people != other.people -> false
            else -> true
        }
    }
}
