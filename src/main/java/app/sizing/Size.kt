/*
 * Holds a width and height pair with value equality, so two sizes match only when both dimensions
 * match; ZERO leaves both sides undefined rather than holding a pixel count.
 */
package app.sizing

public class Size(public val width: Dimension, public val height: Dimension) {

    public companion object {

        @JvmField
        public val ZERO: Size = Size(Dimension.Undefined, Dimension.Undefined)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Combines both hashes with the usual 31 multiplier, keeping hashing consistent with
        // equals.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String = "Size(width=$width, height=$height)"
}
