/*
 * Holds a survey question's answer choices as a list of ints.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

data class QuestionChoices(val enumValues: List<Int>)
