package beauty.makeup.cosmo.app.utils.ext

import androidx.compose.runtime.Immutable

/**
 * Holds a list of folders as one stable value, so composables taking it can skip recomposition
 * while the list is unchanged.
 */
@Immutable
data class FolderList<T>(val list: List<T>)
