/*
 * The four onboarding test groups; stored indices refer to this declaration order.
 */
package beauty.makeup.cosmo.app.data.abtest

enum class OnboardingTestGroup(val id: String) {
    GROUP_1("group_1"),
    GROUP_2("group_2"),
    GROUP_3("group_3"),
    GROUP_4("group_4"),
}
