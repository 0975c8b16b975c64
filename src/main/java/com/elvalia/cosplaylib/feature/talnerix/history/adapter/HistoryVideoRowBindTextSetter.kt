/*
 * A function object that writes the given string into the expTryNow view of the holder's row
 * binding, replacing its earlier text.
 */
package com.elvalia.cosplaylib.feature.talnerix.history.adapter

internal class HistoryVideoRowBindTextSetter(
    private val holder: HistoryVideoRowDelegate.HistoryVideoViewHolder
) : (String) -> Unit {
    override fun invoke(text: String) {
        with(holder.rowBinding) {
            expTryNow.text = text
        }
    }
}
