package com.elvalia.payboxlib.client.product

/** The Play product kinds PayBox sells. */
enum class ProductType {
    SUBSCRIPTION,
    IN_APP
}
