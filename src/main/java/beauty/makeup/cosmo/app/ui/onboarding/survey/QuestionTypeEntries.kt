/*
 * Exposes the QuestionType entries, which back navigation looks up by page index.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

object QuestionTypeEntries {
    val entries = QuestionType.entries
}
