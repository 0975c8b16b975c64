/*
 * Alchemy operation kinds, each paired with a string type; only DepthMap exists.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model

enum class AlchemyOperationType(
    val type: String,
) {
    DepthMap("depth_map"),
}
