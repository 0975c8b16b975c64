/*
 * Lists the three outcomes a share attempt can report.
 */
package com.elvalia.cosplaylib.share.share

enum class ShareStatus {

    NO_APP_FOUND,
    SHARED,
    ERROR
}
