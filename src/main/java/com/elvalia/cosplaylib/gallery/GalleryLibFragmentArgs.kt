/*
 * Rebuilds a GalleryLibFragmentArgs from a Bundle by reading five keys in a fixed order and
 * stopping at the first problem. An absent key throws IllegalArgumentException. The selection type
 * and both fragment-result keys must also be non-null, while the face-detection config may hold
 * null. The checked values are then passed positionally to the data class constructor.
 */
package com.elvalia.cosplaylib.gallery

import android.os.Bundle
import android.os.Parcelable
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import java.io.Serializable

/**
 * Each property holds the value of the bundle key with the same words split by underscores. For
 * example, KEYGALLERYPAGECOUNT comes from KEY_GALLERY_PAGE_COUNT.
 */
data class GalleryLibFragmentArgs(
    val KEYGALLERYSELECTIONTYPE: GallerySelectionType,
    val KEYGALLERYPAGECOUNT: Int,
    val FRAGMENTRESULTOBSERVEKEY: String,
    val FRAGMENTRESULTBUNDLEKEY: String,
    val KEYGALLERYFACEDETECTIONCONFIG: FaceDetectionConfig?
) {
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryLibFragmentArgs {
            // Setting the class loader before any read lets the bundle unmarshal Parcelable or
            // Serializable values whose classes come from this library.
            bundle.classLoader = GalleryLibFragmentArgs::class.java.classLoader
            val galleryType: GallerySelectionType?
            if (!bundle.containsKey("KEY_GALLERY_SELECTION_TYPE")) {
                throw IllegalArgumentException(
                    "Required argument \"KEY_GALLERY_SELECTION_TYPE\" is missing and does not have an android:defaultValue"
                )
            } else {
                // This tests the declared class, not the stored value, so it gives the same answer
                // for every bundle. If it fails, UnsupportedOperationException is thrown even
                // though the key is present.
                if (Parcelable::class.java.isAssignableFrom(GallerySelectionType::class.java)
                    || Serializable::class.java.isAssignableFrom(GallerySelectionType::class.java)
                ) {
                    // A stored value of another class fails this cast with ClassCastException
                    // rather than an argument error.
                    galleryType = bundle.get("KEY_GALLERY_SELECTION_TYPE") as GallerySelectionType?
                } else {
                    throw UnsupportedOperationException(
                        GallerySelectionType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (galleryType == null) {
                    throw IllegalArgumentException(
                        "Argument \"KEY_GALLERY_SELECTION_TYPE\" is marked as non-null but was passed a null value."
                    )
                }
            }

            val selectionLimit: Int
            if (!bundle.containsKey("KEY_GALLERY_PAGE_COUNT")) {
                throw IllegalArgumentException(
                    "Required argument \"KEY_GALLERY_PAGE_COUNT\" is missing and does not have an android:defaultValue"
                )
            } else {
                // getInt returns 0 when the stored value is not an Int. A bundle holding
                // KEY_GALLERY_PAGE_COUNT = 5 yields 5, but one holding the string "5" yields 0.
                selectionLimit = bundle.getInt("KEY_GALLERY_PAGE_COUNT")
            }

            val fragmentKey: String?
            if (!bundle.containsKey("FRAGMENT_RESULT_OBSERVE_KEY")) {
                throw IllegalArgumentException(
                    "Required argument \"FRAGMENT_RESULT_OBSERVE_KEY\" is missing and does not have an android:defaultValue"
                )
            } else {
                // getString yields null both for a stored null and for a non-String value, so
                // either case ends in the non-null error below.
                fragmentKey = bundle.getString("FRAGMENT_RESULT_OBSERVE_KEY")
                if (fragmentKey == null) {
                    throw IllegalArgumentException(
                        "Argument \"FRAGMENT_RESULT_OBSERVE_KEY\" is marked as non-null but was passed a null value."
                    )
                }
            }

            val fragmentBundleKey: String?
            if (!bundle.containsKey("FRAGMENT_RESULT_BUNDLE_KEY")) {
                throw IllegalArgumentException(
                    "Required argument \"FRAGMENT_RESULT_BUNDLE_KEY\" is missing and does not have an android:defaultValue"
                )
            } else {
                fragmentBundleKey = bundle.getString("FRAGMENT_RESULT_BUNDLE_KEY")
                if (fragmentBundleKey == null) {
                    throw IllegalArgumentException(
                        "Argument \"FRAGMENT_RESULT_BUNDLE_KEY\" is marked as non-null but was passed a null value."
                    )
                }
            }
            val faceDetectionConfig: FaceDetectionConfig?
            if (!bundle.containsKey("KEY_GALLERY_FACE_DETECTION_CONFIG")) {
                throw IllegalArgumentException(
                    "Required argument \"KEY_GALLERY_FACE_DETECTION_CONFIG\" is missing and does not have an android:defaultValue"
                )
            } else {
                if (Parcelable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)
                    || Serializable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)
                ) {
                    // Unlike the selection type, a stored null is accepted here and becomes a null
                    // property. Only an absent key is rejected.
                    faceDetectionConfig = bundle.get("KEY_GALLERY_FACE_DETECTION_CONFIG") as FaceDetectionConfig?
                } else {
                    throw UnsupportedOperationException(
                        FaceDetectionConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
            // The arguments are positional and follow the constructor order: selection type, page
            // count, observe key, bundle key, then face-detection config.
            return GalleryLibFragmentArgs(galleryType, selectionLimit, fragmentKey, fragmentBundleKey, faceDetectionConfig)
        }
    }
}
