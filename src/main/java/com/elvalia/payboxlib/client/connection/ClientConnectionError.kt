package com.elvalia.payboxlib.client.connection

/** Reported to the error listener when the billing client can't connect after all its retries. */
class ClientConnectionError(message: String) : Exception(message)
