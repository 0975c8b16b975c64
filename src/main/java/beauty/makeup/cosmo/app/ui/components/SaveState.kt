/*
 * Names the outcome of a save as one of four singleton states, each with a short label from
 * toString. The open base class has no members of its own, so callers tell states apart by
 * equality or type.
 */
package beauty.makeup.cosmo.app.ui.components

open class SaveState {
    object DeletedState : SaveState() {
        /**
         * Equality holds for any DeletedState instance, not only this one, and the other three
         * states follow the same rule.
         */
        override fun equals(other: Any?): Boolean = this === other || other is DeletedState

        override fun hashCode(): Int = -1902152328

        override fun toString(): String = "Deleted"
    }

    object DiscardedState : SaveState() {
        override fun equals(other: Any?): Boolean = this === other || other is DiscardedState

        override fun hashCode(): Int = 1912131420

        override fun toString(): String = "Discarded"
    }

    object SaveNoneState : SaveState() {
        override fun equals(other: Any?): Boolean = this === other || other is SaveNoneState

        override fun hashCode(): Int = 26771001

        override fun toString(): String = "None"
    }

    object SavedState : SaveState() {
        override fun equals(other: Any?): Boolean = this === other || other is SavedState

        override fun hashCode(): Int = 834109350

        override fun toString(): String = "Saved"
    }
}
