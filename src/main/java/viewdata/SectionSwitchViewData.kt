package viewdata

/**
 * What a section switch row shows: its title.
 */
data class SectionSwitchViewData(
    val title: String?
)
