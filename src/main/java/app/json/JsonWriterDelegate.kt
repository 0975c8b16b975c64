/*
 * Wraps another d_2 writer and passes each call straight through to it with the same argument,
 * adding no behaviour of its own. Every chaining method returns this delegate rather than the
 * wrapped writer's return value, so a chain of calls started on the delegate keeps going through
 * it.
 */
package app.json

import b8.c_2
import b8.d_2

/**
 * Forwards every call to [wrappedWriter] and returns itself for chaining.
 */
class JsonWriterDelegate(val wrappedWriter: d_2) : d_2 {

    val seenNames = linkedMapOf<String, Any>()

    /**
     * Returning this, not the wrapped writer's result, keeps the next chained call passing through
     * the delegate.
     */
    override fun C(value: Double): d_2 {
        wrappedWriter.C(value)
        return this
    }

    override fun G0(value: String): d_2 {
        wrappedWriter.G0(value)
        return this
    }

    override fun R(value: Boolean): d_2 {
        wrappedWriter.R(value)
        return this
    }

    override fun close() {
        wrappedWriter.close()
    }

    override fun d1(value: c_2): d_2 {
        wrappedWriter.d1(value)
        return this
    }

    override fun k1(): d_2 {
        wrappedWriter.k1()
        return this
    }

    override fun o(): d_2 {
        wrappedWriter.o()
        return this
    }

    override fun p(): d_2 {
        wrappedWriter.p()
        return this
    }

    override fun r(): d_2 {
        wrappedWriter.r()
        return this
    }

    override fun r0(name: String): d_2 {
        wrappedWriter.r0(name)
        return this
    }

    override fun s(): d_2 {
        wrappedWriter.s()
        return this
    }

    override fun w(value: Long): d_2 {
        wrappedWriter.w(value)
        return this
    }

    override fun x(value: Int): d_2 {
        wrappedWriter.x(value)
        return this
    }

}
