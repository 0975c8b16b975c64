package model

class ModelKey {
    // The class holds no state, so every instance equals every other one.
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> {
                true
            }

            // Any other type, null included, never equals a key.
            other !is ModelKey -> {
                false
            }

            else -> true
        }
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
