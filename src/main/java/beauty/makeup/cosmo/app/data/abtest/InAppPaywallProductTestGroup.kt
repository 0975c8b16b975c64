package beauty.makeup.cosmo.app.data.abtest

/*
Monthly and Yearly: group1
Weekly and Yearly: group2
 */
enum class InAppPaywallProductTestGroup(val id: String) {
    /**
     * Both groups offer Yearly; only the shorter plan differs.
     */
    MonthlyFreeYearly("group1"),
    WeeklyFreeYearly("group2");
}
