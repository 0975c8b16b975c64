/*
 * Holds one default-configured Gson that every class injecting this Hilt singleton shares.
 */
package beauty.makeup.cosmo.app.data.cosplay

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CosplayGsonProvider @Inject constructor(@ApplicationContext val context: Context) {
    val gson: Gson = Gson()
}
