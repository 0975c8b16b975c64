/*
 * Holds an event type and four optional property maps, compared and hashed by content so equal
 * events match in sets and maps.
 */
package app.analytics4

internal class TrackingEvent(
    @JvmField val eventType: String,
    @JvmField val eventProperties: Map<String?, Any>?,
    @JvmField val userProperties: Map<String?, Any>?,
    @JvmField val groups: Map<String?, Any>?,
    @JvmField val groupProperties: Map<String?, Any>?
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is TrackingEvent) return false
        val event = o
        if (eventType != event.eventType) return false
        // A null map equals only another null map; a non-null map is compared with the other
        // side's map by content.
        if (if (eventProperties != null) eventProperties != event.eventProperties else event.eventProperties != null) return false
        if (if (userProperties != null) userProperties != event.userProperties else event.userProperties != null) return false
        if (if (groups != null) groups != event.groups else event.groups != null) return false
        return if (groupProperties != null) groupProperties == event.groupProperties else event.groupProperties == null
    }

    /**
     * Standard 31-multiplier combination; a null map contributes 0, consistent with equals
     * treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + (eventProperties?.hashCode() ?: 0)
        result = 31 * result + (userProperties?.hashCode() ?: 0)
        result = 31 * result + (groups?.hashCode() ?: 0)
        result = 31 * result + (groupProperties?.hashCode() ?: 0)
        return result
    }

    /**
     * The text is labelled Event rather than with the class name.
     */
    override fun toString(): String {
        return "Event(eventType=$eventType, eventProperties=$eventProperties, userProperties=$userProperties, groups=$groups, groupProperties=$groupProperties)"
    }
}
