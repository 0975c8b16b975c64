/*
 * The two AI save test groups, each with a string id.
 */
package beauty.makeup.cosmo.app.data.abtest

enum class AiSaveTestGroup(val id: String) {
    GROUP_1("group_1"),
    GROUP_2("group_2"),
}
