/*
 * Supplies the country for PayBox from the first app check flow value, suspending until one is
 * emitted; a null value gives null.
 */
package com.elvalia.initlib.initializers.optional.paybox

import com.elvalia.appchecklib.AppCheck
import country.CountryInfoProvider
import kotlinx.coroutines.flow.first

class PayBoxCountryInfoProvider : CountryInfoProvider {
    override suspend fun getCountry(): String? {
        return AppCheck.AppCheckHolder.flow.first()?.country
    }
}
