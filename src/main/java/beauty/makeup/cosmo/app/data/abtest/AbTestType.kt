/*
 * Enumerates A/B tests, each carrying the string id it is known by.
 */
package beauty.makeup.cosmo.app.data.abtest

enum class AbTestType(val id: String) {
    TrickyCloseButtonHideTest("trickyCloseButtonHide_2"),
    InappPaywallProductTest("inappPaywallProductTest");
}
