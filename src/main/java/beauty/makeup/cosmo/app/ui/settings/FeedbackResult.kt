package beauty.makeup.cosmo.app.ui.settings

internal sealed interface FeedbackResult {
    data object FeedbackSentSuccess : FeedbackResult
    data object FeedbackSentError : FeedbackResult
    /**
     * Unlike the two singletons, SentFailure carries a source string.
     */
    class SentFailure(val source: String) : FeedbackResult
}
