/*
 * Maps a deeplink's path to a pair of integers; unknown or null paths get 2 to 4.
 */
package beauty.makeup.cosmo.app.data.cosplay

fun Deeplink.getPathRange(): Pair<Int, Int> {
    return when (path) {
        "wellaRia" -> 1 to 4
        "zalreRio" -> 1 to 4
        "animateDiff" -> 2 to 4
        "galbeRioRoop" -> 2 to 4
        "aiAvatar" -> 10 to 15

        else -> 2 to 4
    }
}
