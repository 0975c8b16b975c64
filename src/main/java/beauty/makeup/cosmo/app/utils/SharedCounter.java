/*
 * Process-wide mutable int held in one static field, with no synchronization.
 */
package beauty.makeup.cosmo.app.utils;

public final class SharedCounter {
    public static int count;
}
