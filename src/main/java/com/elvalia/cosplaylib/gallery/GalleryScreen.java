/*
 * Declares an empty view model whose behavior is all inherited from BaseViewModel.
 */
package com.elvalia.cosplaylib.gallery;

import com.elvalia.cosplaylib.core.base.ui.BaseViewModel;

public final class GalleryScreen extends BaseViewModel {
}
