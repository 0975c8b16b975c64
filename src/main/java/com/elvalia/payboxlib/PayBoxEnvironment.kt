package com.elvalia.payboxlib

/** Which verify and status servers PayBox talks to. */
enum class PayBoxEnvironment {
    DEVELOPMENT,
    PRODUCTION
}
