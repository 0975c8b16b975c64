/*
 * Reports every failed consent info update to the callback as an error, whatever FormError is
 * passed.
 */
package beauty.makeup.cosmo.app.utils.ad

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

class ConsentInfoFailureListener(private val callback: (Boolean) -> Unit) :
    ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError?) {
        callback(true)
    }
}
