package com.elvalia.cosplaylib.feature.talnerix.result.resultlist.adapter

/**
 * What a tap on a result row asks for.
 */
sealed class ResultClickEvent {
    data class OpenDetail(val itemData: ItemData) : ResultClickEvent()

    data class Share(val itemData: ItemData) : ResultClickEvent()
}
