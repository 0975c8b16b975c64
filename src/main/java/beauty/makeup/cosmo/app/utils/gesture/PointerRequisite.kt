/*
 * Four constants, LessThan, EqualTo, GreaterThan and None, naming a pointer-count comparison.
 */
package beauty.makeup.cosmo.app.utils.gesture

enum class PointerRequisite {
    LessThan,
    EqualTo,
    GreaterThan,
    None
}
