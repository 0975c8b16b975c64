/*
 * Supplies a CosplayProducts set through a suspending call, so callers need a coroutine.
 */
package com.elvalia.cosplaylib.common.data

interface CosplayProductsCondition {
    suspend fun provideCosplayProducts(): CosplayProducts
}
