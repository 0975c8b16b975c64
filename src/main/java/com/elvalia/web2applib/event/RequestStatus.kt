package com.elvalia.web2applib.event

/** Where the request in flight stands; the retry manager and the event sender move it along. */
enum class RequestStatus {
    Idle,
    Started,
    Success,
    Retriable,
    Failed,
}
