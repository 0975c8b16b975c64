/*
 * Runtime error carrying an upgradable flag for callers to inspect.
 */
package beauty.makeup.cosmo.app.data.photoprocess

internal class ExcessiveUseException(
	val upgradable: Boolean,
) : RuntimeException()
