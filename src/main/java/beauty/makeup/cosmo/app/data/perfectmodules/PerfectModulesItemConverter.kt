package beauty.makeup.cosmo.app.data.perfectmodules

// Copies every item with its access set to "free".
fun List<PerfectModulesMenuItem>.toFreeAccessItems(): ArrayList<PerfectModulesMenuItem> {
    // The new list is presized to the input's size, and the source list stays unchanged.
    return mapTo(ArrayList(size)) {
        PerfectModulesMenuItem(it.id, it.name, "free")
    }
}
