package net.elvalia.analyticslib.eventbox.internal.user

import java.util.UUID

/** Makes a new user id: a random UUID without its hyphens (32 hex characters). */
internal class UserIdGenerator {
    fun generate(): String = UUID.randomUUID().toString().replace("-", "")
}
