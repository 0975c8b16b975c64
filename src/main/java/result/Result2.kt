package result

/**
 * A save either fails with an exception or yields the saved file's path.
 */
sealed class Result2 {

    data class Error(val exception: Exception) : Result2()

    data class Success(val savedFilePath: String) : Result2()
}
