/*
 * In-progress result that may carry a value; the no-argument constructor leaves it null.
 */
package app.result

data class Loading<T>(override val value: T?) : AsyncResult<T>(null), ResultMarker {
    constructor() : this(value = null)
}
