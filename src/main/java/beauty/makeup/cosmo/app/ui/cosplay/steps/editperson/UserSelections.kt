/*
 * Choices collected for one person: gender, skin type and photos, each null until it is set.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import beauty.makeup.cosmo.app.data.cosplay.editperson.SkinType
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

data class UserSelections(
  val gender: Gender? = null,
  val skinType: SkinType? = null,
  val selectedPhotos: SelectedPhotos? = null,
)
