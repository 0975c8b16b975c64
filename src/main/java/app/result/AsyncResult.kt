package app.result

/**
 * The state of a value that is loaded asynchronously: not asked for yet (EmptyObservableValue),
 * Loading, Success or Failure. Only a Success hands its value to the superclass.
 */
sealed class AsyncResult<out T>(private val successValue: T?) {

    open val value: T?
        get() = successValue

    fun getOrNull(): T? = successValue
}
