package com.elvalia.adlib

import com.google.android.gms.ads.ResponseInfo

/** The mediation adapter's name without its first package segment, as revenue events report it. */
fun ResponseInfo?.getAdapterShortName(): String = MediationAdapterUtils.getAdapterShortName(this)
