package app.flux

// Holds no state, so any two instances compare equal.
class FluxGenerationEntity {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FluxGenerationEntity
    }

    override fun hashCode(): Int = javaClass.hashCode()

    /**
     * Fixed text, the same for every instance.
     */
    override fun toString(): String =
        "FluxGenerationEntity(correlationID=null, createdAt=0, fluxGenerationContext=null)"
}
