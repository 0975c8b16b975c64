/*
 * Enumerates two A/B test groups, each paired with a string id.
 */
package beauty.makeup.cosmo.app.data.abtest

enum class CustomRatingTestGroup(val id: String) {
    GROUP_1("group_1"),
    GROUP_2("group_2")
}
