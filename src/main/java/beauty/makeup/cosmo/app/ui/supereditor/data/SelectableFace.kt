/*
 * Wraps FaceData with its index; indexText is that index as a string key.
 */
package beauty.makeup.cosmo.app.ui.supereditor.data

import com.renvivel.perfectlib.FaceData

data class SelectableFace(
    val faceData: FaceData,
    val index: Int
) {
    val indexText: String = index.toString()
}
