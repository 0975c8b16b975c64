/*
 * Reports a dismissed consent form to the callback, passing true only when a FormError is present.
 */
package beauty.makeup.cosmo.app.utils.ad

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormListener(private val callback: (Boolean) -> Unit) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        callback(error != null)
    }
}
