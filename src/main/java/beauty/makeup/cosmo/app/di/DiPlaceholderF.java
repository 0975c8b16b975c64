/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package beauty.makeup.cosmo.app.di;

public final class DiPlaceholderF {
}
