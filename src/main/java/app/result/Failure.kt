/*
 * Failed async result that holds a Throwable and passes null as its value to AsyncResult.
 */
package app.result

data class Failure<T>(
    val error: Throwable
) : AsyncResult<T>(null) {

    override fun equals(other: Any?): Boolean {
        // Failure içindeki hataların aynı olup olmadığı kontrol ediliyor
        if (other !is Failure<*>) return false

        // Errors compare equal when their class, message and first stack frame match, so two
        // separately created errors from the same place count as equal.
        return with(other.error) {
            error::class == this::class && error.message == this.message &&
                    error.stackTrace.firstOrNull() == this.stackTrace.firstOrNull()
        }
    }

    override fun hashCode(): Int {
        // Failure içindeki hatanın hashCode'u üretiliyor
        return arrayOf(
            error.javaClass.kotlin,
            error.message,
            error.stackTrace.firstOrNull()
        ).contentHashCode()
    }

    override fun toString(): String {
        return "Fail(error=$error, value=$value)"
    }
}
