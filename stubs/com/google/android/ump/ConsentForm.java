// Stand-in for the User Messaging Platform's consent form (not served from Maven Central). There
// is no consent server here, so no form is ever loaded or shown.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
