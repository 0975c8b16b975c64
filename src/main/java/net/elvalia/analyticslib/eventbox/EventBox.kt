package net.elvalia.analyticslib.eventbox

object EventBox {

    /**
     * Must be assigned before either query, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var eventBox: SessionInfoProvider

    suspend fun isFirstSession(): Boolean = eventBox.isFirstSession()

    suspend fun isSecondSession(): Boolean = eventBox.isSecondSession()
}
