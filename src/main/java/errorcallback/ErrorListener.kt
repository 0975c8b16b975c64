package errorcallback

/** Receives the errors that a library catches instead of throwing. */
interface ErrorListener {
    fun onError(error: Throwable)
}
