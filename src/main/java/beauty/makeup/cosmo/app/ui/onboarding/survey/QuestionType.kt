/*
 * Survey question topics, each paired with a lowercase string identifier.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

enum class QuestionType(
    val id: String
) {
    Gender("gender"),
    Age("age"),
    Interested("interest"),
    Frequency("frequency"),
    None("none")
}
