/*
 * Supplies one untyped value on demand; callers cast the returned Object.
 */
package beauty.makeup.cosmo.app.utils;

public interface ValueProvider {
    Object get();
}
