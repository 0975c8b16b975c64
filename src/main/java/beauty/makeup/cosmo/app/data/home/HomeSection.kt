/*
 * Lists the home section kinds known to the client, each paired with a lowerCamel string id.
 */
package beauty.makeup.cosmo.app.data.home

/*
* Client side Section enum list
* */
enum class HomeSection(val id: String) {
    EDIT_MODULE("editModule"),
    CAROUSEL("carousel"),
    LOOK_LAB("lookLab"),
    POPULAR("popular"),
    CARTOON("cartoon"),
    BEAUTY("beauty"),
    PRO_BANNER("proBanner"),
    ALL_LOOKS("allLooks"),
    AI_AVATAR("aiAvatar"),
    FEEDBACK("feedback"),
    NONE("none"),
}
