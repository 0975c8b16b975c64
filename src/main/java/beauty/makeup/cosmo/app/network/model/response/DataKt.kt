/*
 * Decides pro access: mainStatusCode must be non-null and above zero, so 1.0 counts but 0.0 or
 * null does not.
 */
@file:JvmName("DataKt")

package beauty.makeup.cosmo.app.network.model.response

fun Data.isPro(): Boolean {
    return this.mainStatusCode != null && this.mainStatusCode > 0
}
