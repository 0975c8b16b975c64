// Stand-in for the Play Install Referrer library's ReferrerDetails
// (com.android.installreferrer:installreferrer).
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String installReferrer;

    ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }
}
