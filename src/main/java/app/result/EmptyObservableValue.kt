package app.result

/**
 * No value asked for yet.
 */
object EmptyObservableValue : AsyncResult<Nothing>(null), ResultMarker {
    override fun toString(): String = "EmptyObservableValue"
}
