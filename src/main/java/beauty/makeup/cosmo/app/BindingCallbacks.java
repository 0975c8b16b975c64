package beauty.makeup.cosmo.app;

/**
 * Abstract base of ActivityComponentImpl2; it declares no members itself.
 */
public abstract class BindingCallbacks implements wl.a_2, bm.a_2.a_3, bm.c_2.c_3, dm.a_2 {
}
