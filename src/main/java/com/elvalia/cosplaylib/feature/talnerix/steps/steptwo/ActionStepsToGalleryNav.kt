package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import java.io.Serializable
import app.res2.ViewIds

/**
 * Navigation action `action_steps_to_gallery_nav`.
 *
 * @property KEYGALLERYSELECTIONTYPE Selection mode of the gallery.
 * @property KEYGALLERYPAGECOUNT Page count passed to the gallery.
 * @property FRAGMENTRESULTOBSERVEKEY Key under which the fragment result is observed.
 * @property FRAGMENTRESULTBUNDLEKEY Key of the result bundle.
 * @property KEYGALLERYFACEDETECTIONCONFIG Optional face detection configuration.
 */
public data class ActionStepsToGalleryNav(
  public val KEYGALLERYSELECTIONTYPE: GallerySelectionType,
  public val KEYGALLERYPAGECOUNT: Int = 50,
  public val FRAGMENTRESULTOBSERVEKEY: String = "Fragment_GALLERY_REQUEST_KEY_STEPS",
  public val FRAGMENTRESULTBUNDLEKEY: String = "Fragment_GALLERY_REQUEST_KEY_STEPS",
  public val KEYGALLERYFACEDETECTIONCONFIG: FaceDetectionConfig?,
) : NavDirections {
  public override val actionId: Int = ViewIds.action_steps_to_gallery_nav

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check is on the declared class, so Parcelable wins when both interfaces are
      // implemented. The keys are the gallery's own argument names (GalleryFragment.ARG_*).
      if (Parcelable::class.java.isAssignableFrom(GallerySelectionType::class.java)) {
        result.putParcelable("gallerySelectionType", this.KEYGALLERYSELECTIONTYPE as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GallerySelectionType::class.java)) {
        result.putSerializable("gallerySelectionType", this.KEYGALLERYSELECTIONTYPE as Serializable)
      } else {
        throw UnsupportedOperationException("${GallerySelectionType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      // Defaults to 50 pages. Both result keys default to the same string, so the request key and
      // the bundle key match unless one is overridden.
      result.putInt("KEY_GALLERY_PAGE_COUNT", this.KEYGALLERYPAGECOUNT)
      result.putString("requestKey", this.FRAGMENTRESULTOBSERVEKEY)
      result.putString("bundleKey", this.FRAGMENTRESULTBUNDLEKEY)
      // The config may be null. The nullable cast keeps it null, and the key is still written.
      if (Parcelable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)) {
        result.putParcelable("faceDetectionConfig", this.KEYGALLERYFACEDETECTIONCONFIG as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(FaceDetectionConfig::class.java)) {
        result.putSerializable("faceDetectionConfig", this.KEYGALLERYFACEDETECTIONCONFIG as Serializable?)
      } else {
        throw UnsupportedOperationException("${FaceDetectionConfig::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
