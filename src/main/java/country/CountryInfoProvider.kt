package country

/** Gives the user's country code, or null when it isn't known. */
fun interface CountryInfoProvider {
    suspend fun getCountry(): String?
}
