package useridentifier

/** Gives the identifier a paywall shows for the user (for support), where the app has one. */
interface UserIdentifierProvider {
    fun getUserIdentifier(): String?
}
