/*
 * Tags a subscription as standard or trial with a Double code, 0.0 or 0.1.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

@Serializable
enum class SubStatusType(val type: Double) {

    STANDARD(0.0),

    /**
     * Trial version
     */
    TRIAL(0.1)
}
