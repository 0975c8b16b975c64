/*
 * Builds one instance of each body tool with its localized name and keeps them in a mutable list
 * ordered forward, bloat, leg, waist, hip, width, height. The forward tool starts selected.
 */
package app.bodyedit.tools

import android.content.Context
import beauty.makeup.cosmo.app.R

class ToolSet(context: Context) {
    var selectedTool: BodyShape
    val tools: MutableList<BodyShape>
    /**
     * Optional hook kept for callers; nothing in this class calls it.
     */
    var onDeform: ((BodyShape) -> Unit)? = null

    init {
        val forwardTool = ForwardTool(context, context.getString(R.string.forward))
        val hip = HipGizmo(context, context.getString(R.string.hip))
        val bloat = BloatTool(context, context.getString(R.string.bloat))
        val waist = WaistDeformer(context, context.getString(R.string.waist))
        val leg = RestoreGizmo(context, context.getString(R.string.restore))
        val height = HeightGizmo(context, context.getString(R.string.height))
        val width = SlimWidthHandle(context, context.getString(R.string.width))
        tools = mutableListOf(
            forwardTool,
            bloat,
            leg,
            waist,
            hip,
            width,
            height
        )
        selectedTool = forwardTool
    }
}
