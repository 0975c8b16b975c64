package beauty.makeup.cosmo.app.ui.share

/**
 * Lists three slide positions: Before, Center and After.
 */
enum class SlideStatus {
  Before,
  Center,
  After
}
