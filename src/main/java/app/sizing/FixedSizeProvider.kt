/*
 * Returns the size given at construction on every call, comparing providers by that size.
 */
package app.sizing

public class FixedSizeProvider(private val size: Size) : SizeProvider {

    override suspend fun getSize(): Size = size

    override fun equals(other: Any?): Boolean =
        this === other || other is FixedSizeProvider && this.size == other.size

    override fun hashCode(): Int = size.hashCode()
}
