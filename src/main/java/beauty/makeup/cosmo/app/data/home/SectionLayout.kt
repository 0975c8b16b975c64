/*
 * Lists the layouts a home section can use; each id matches its constant's name with a lowercase
 * first letter.
 */
package beauty.makeup.cosmo.app.data.home

/*
* Client side section layout enum list
* */
enum class SectionLayout(val id: String) {
    EditingModuleView("editingModuleView"),
    CarouselShowcase("carouselShowcase"),
    LargeCollection("largeCollection"),
    MediumCollection("mediumCollection"),
    CircleCollection("circleCollection"),
    OfferBannerCard("offerBannerCard"),
    FeedbackCard("feedbackCard"),
    WideCollection("wideCollection"),
}
