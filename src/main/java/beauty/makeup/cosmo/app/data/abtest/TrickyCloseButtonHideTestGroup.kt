package beauty.makeup.cosmo.app.data.abtest

/*
Normal: group1
Hide X for 5 seconds: group2
No X: group3
 */
enum class TrickyCloseButtonHideTestGroup(val id: String) {
    /**
     * group1 keeps the normal close button, the baseline for groups 2 and 3.
     */
    NormalXTricky("group1"),
    HideX5SecondsTricky("group2"),
    HideXTricky("group3");
}
