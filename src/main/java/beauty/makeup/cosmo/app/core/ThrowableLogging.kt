package beauty.makeup.cosmo.app.core

/** Logs this throwable at error level (ErrorLogger.logThrowable). */
@JvmName("logThrowableOf")
fun Throwable.logThrowable() {
  ErrorLogger.logThrowable(this)
}

fun logThrowable(throwable: Throwable) {
  ErrorLogger.logThrowable(throwable)
}

fun logError(throwable: Throwable) {
  ErrorLogger.logError(throwable)
}

/** Logs this exception at warning level (ErrorLogger.logException). */
@JvmName("logExceptionOf")
fun Exception.logException() {
  ErrorLogger.logException(this)
}

fun logException(exception: Exception) {
  ErrorLogger.logException(exception)
}
