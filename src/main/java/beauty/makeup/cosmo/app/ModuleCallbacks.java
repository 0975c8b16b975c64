package beauty.makeup.cosmo.app;

/**
 * Has no members; every method comes from its interfaces.
 */
public abstract class ModuleCallbacks implements am.b_2.d_2, dm.a_2 {
}
