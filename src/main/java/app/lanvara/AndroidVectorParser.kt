/*
 * Wraps an XmlPullParser and reads float attributes from a TypedArray, collecting every
 * changing-configuration mask it sees into config. Equality, hashing and toString rest on the
 * parser and that mask.
 */
package app.lanvara

import android.content.res.TypedArray
import androidx.compose.ui.graphics.vector.f_2
import org.xmlpull.v1.XmlPullParser
import resutils.SkuItem

internal class AndroidVectorParser(val xmlParser: XmlPullParser) {
    @JvmField
    val builder = f_2().apply { a = FloatArray(64) }
    var config = 0

    fun getNamedFloat(
        a: TypedArray,
        name: String,
        index: Int,
        defaultValue: Float
    ): Float {
        // Reads from the TypedArray only when the parser reports the named attribute and otherwise
        // returns defaultValue, though the array's changing configurations are merged in either
        // way.
        val value = if (SkuItem.hasAttribute(xmlParser, name)) {
            a.getFloat(index, defaultValue)
        } else {
            defaultValue
        }
        addConfigChanges(a.changingConfigurations)
        return value
    }

    fun addConfigChanges(changingConfigurations: Int) {
        // Bitwise OR makes config a running union that never loses bits, so masks 0x1 then 0x4
        // leave 0x5.
        config = changingConfigurations or config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AndroidVectorParser) {
            return false
        }
        if (xmlParser != other.xmlParser) {
            return false
        }
        return config == other.config
    }

    override fun hashCode(): Int {
        return config.hashCode() + xmlParser.hashCode() * 31
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
