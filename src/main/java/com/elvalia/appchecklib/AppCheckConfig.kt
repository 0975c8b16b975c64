/*
 * Holds a fixed app ID and version code; two configs are equal only when both values match.
 */
package com.elvalia.appchecklib

class AppCheckConfig {

    val appID: String = "beauty.makeup.cosmo.app"

    val appVersionCode: Int = 20710

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppCheckConfig) {
            return false
        }
        if (appID != other.appID) {
            return false
        }
        return appVersionCode == other.appVersionCode
    }

    override fun hashCode(): Int {
        // The ID's hash is scaled by 31 before the version code's hash is added, so equal configs
        // always hash alike.
        return appVersionCode.hashCode() + appID.hashCode() * 31
    }

    override fun toString(): String {
        return "AppCheckConfig(appID=$appID, appVersionCode=$appVersionCode)"
    }

}
