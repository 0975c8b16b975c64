package device

import java.util.UUID

/** Makes the random identifier an app check result carries. */
class UserIdentifierGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
