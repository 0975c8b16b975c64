/*
 * Sorts looks by the integer after a "look" prefix in the description, so "look2" precedes
 * "look10"; a non-integer remainder makes toInt() throw.
 */
package beauty.makeup.cosmo.app.data.sdk

import com.renvivel.perfectlib.LookInfo

internal class LookDescriptionComparator : Comparator<LookInfo> {
    override fun compare(lookInfo1: LookInfo, lookInfo2: LookInfo): Int {
        return compareValues(
            lookInfo1.description.removePrefix("look").toInt(),
            lookInfo2.description.removePrefix("look").toInt()
        )
    }
}
