/*
 * Distinguishes welcome, question and finish pages in the onboarding survey.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

enum class PageType {
    Welcome,
    Question,
    Finish
}
