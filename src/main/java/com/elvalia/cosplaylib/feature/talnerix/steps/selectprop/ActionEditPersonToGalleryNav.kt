/*
 * Describes navigation from the edit-person screen to the gallery. It passes a multiple-selection
 * type, a fixed page count, the two fragment-result keys and an optional face-detection config.
 * Arguments are rebuilt on each read, and each typed value is stored as Parcelable or Serializable
 * according to a runtime check on its declared class. Because this is a plain class, equals,
 * hashCode and toString are written out by hand.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectprop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.res2.ViewIds
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import java.io.Serializable

class ActionEditPersonToGalleryNav(
    val selectionType: GallerySelectionType.Multiple,
    val resultObserveKey: String,
    val resultBundleKey: String,
    val faceDetectionConfig: FaceDetectionConfig?
) : NavDirections {

    override val arguments: Bundle
        get() = Bundle().apply {
            // The check is made on the GallerySelectionType base class, not on the Multiple
            // subtype. If the class implements neither interface, reading arguments throws
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(GallerySelectionType::class.java)) {
                putParcelable("KEY_GALLERY_SELECTION_TYPE", this@ActionEditPersonToGalleryNav.selectionType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GallerySelectionType::class.java)) {
                putSerializable("KEY_GALLERY_SELECTION_TYPE", this@ActionEditPersonToGalleryNav.selectionType as Serializable)
            } else {
                throw UnsupportedOperationException(
                    GallerySelectionType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The page count is not a constructor value, so every action sends 50.
            putInt("KEY_GALLERY_PAGE_COUNT", this@ActionEditPersonToGalleryNav.pageCount)
            putString("FRAGMENT_RESULT_OBSERVE_KEY", this@ActionEditPersonToGalleryNav.resultObserveKey)
            putString("FRAGMENT_RESULT_BUNDLE_KEY", this@ActionEditPersonToGalleryNav.resultBundleKey)
            if (Parcelable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)) {
                // A null config is still written, as a null entry under the key.
                putParcelable("KEY_GALLERY_FACE_DETECTION_CONFIG", this@ActionEditPersonToGalleryNav.faceDetectionConfig as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)) {
                putSerializable("KEY_GALLERY_FACE_DETECTION_CONFIG", this@ActionEditPersonToGalleryNav.faceDetectionConfig as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    FaceDetectionConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }
        /**
         * This is the same for every instance, so it never makes two actions unequal.
         */
        private val pageCount = 50
        override val actionId: Int = ViewIds.action_edit_person_to_gallery_nav
    override fun hashCode(): Int {
        var result = selectionType.hashCode()
        // The page count is folded in as the raw int, with no hashCode call.
        result = 31 * result + (pageCount)
        result = 31 * result + (resultObserveKey.hashCode())
        result = 31 * result + (resultBundleKey.hashCode())
        // Only the config's maxFaceCount feeds the hash. A null config contributes the hash of
        // null, which is 0, while equals below compares the whole config.
        result = 31 * result + (faceDetectionConfig?.maxFaceCount.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionEditPersonToGalleryNav) return false

        if (selectionType != other.selectionType) return false
        if (pageCount != other.pageCount) return false
        if (resultObserveKey != other.resultObserveKey) return false
        if (resultBundleKey != other.resultBundleKey) return false
        if (faceDetectionConfig != other.faceDetectionConfig) return false

        return true
    }

    override fun toString(): String {
        // Fields are labelled with their bundle key names, minus the underscores.
        return "ActionEditPersonToGalleryNav(KEYGALLERYSELECTIONTYPE=$selectionType, KEYGALLERYPAGECOUNT=$pageCount, FRAGMENTRESULTOBSERVEKEY=$resultObserveKey, FRAGMENTRESULTBUNDLEKEY=$resultBundleKey, KEYGALLERYFACEDETECTIONCONFIG=$faceDetectionConfig)"
    }
}
