/*
 * Maps a part's face part to a fixed lowercase name; the when has no else, so adding a FacePart
 * forces a new branch.
 */
package beauty.makeup.cosmo.app.data.edit

fun ReshapePart.getPartName() = when (part) {
    FacePart.FACE -> "face"
    FacePart.LIPS -> "lips"
    FacePart.JAW -> "jaw"
    FacePart.EYE -> "eyes"
    FacePart.NOSE -> "nose"
}
