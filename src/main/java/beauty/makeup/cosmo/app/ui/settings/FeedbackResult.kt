package beauty.makeup.cosmo.app.ui.settings

sealed interface FeedbackResult {
    data object SentSuccess : FeedbackResult
    data object SentError : FeedbackResult
    /**
     * Unlike the two singletons, SentFailure carries a reason key.
     */
    class SentFailure(val reasonKey: String) : FeedbackResult
}
