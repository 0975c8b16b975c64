/*
 * A file save's outcome: either the saved file's path or the exception that stopped it.
 */
package result

sealed class FileSaveResult {

    data class Error(val exception: Exception) : FileSaveResult()

    data class Success(val savedFilePath: String) : FileSaveResult()
}
