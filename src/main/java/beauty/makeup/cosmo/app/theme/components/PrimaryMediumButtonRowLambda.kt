package beauty.makeup.cosmo.app.theme.components

import androidx.compose.animation.p_2
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.i1_2
import androidx.compose.foundation.layout.k1_2
import androidx.compose.foundation.layout.l1_2
import androidx.compose.foundation.layout.z0_2
import androidx.compose.runtime.Updater
import androidx.compose.runtime.f_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.c_2
import androidx.compose.ui.h_2
import androidx.compose.ui.node.ComposeUiNode

internal class PrimaryMediumButtonRowLambda(
    private val contentPadding: z0_2,
    private val content: Function3<k1_2, j_2, Int, Unit>,
) : Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, int: Int) {
        if ((int and 0xb) == 2 && composer.h()) {
            composer.C()
        } else {
            val modifier = PaddingKt.e(h_2.a_2.a, contentPadding)
            val arrangement = g_2.e
            val alignment = c_2.a_2.k
            // measurePolicy depends only on the constant g_2.e and c_2.a_2.k, so contentPadding is
            // the only per-instance value that reaches layout, and it enters through modifier.
            val measurePolicy = i1_2.b(arrangement, alignment, composer, 54)
            val compositeKeyHash = composer.F()
            val localMap = composer.l()
            val materializedModifier = ComposedModifierKt.c(composer, modifier)
            val factory = ComposeUiNode.Companion.b
            // composer.i() must be an f_2, otherwise h_2.b() is called before composer.A() opens
            // the node.
            if (composer.i() !is f_2<*>) {
                androidx.compose.runtime.h_2.b()
            }
            // Inline row layout: create or reuse the node, then apply measure policy, locals and modifier
            composer.A()
            if (composer.e()) {
                composer.B(factory)
            } else {
                composer.m()
            }
            Updater.b(composer, measurePolicy, ComposeUiNode.Companion.g)
            Updater.b(composer, localMap, ComposeUiNode.Companion.f)
            val setCompositeKeyHash = ComposeUiNode.Companion.i
            // p_2.a runs on the e() path and whenever the two hashes differ, for example when
            // composer.v() returns 7 while compositeKeyHash is 5. When the two are equal and e()
            // is false, this call is skipped.
            if (composer.e() || composer.v() != compositeKeyHash) {
                p_2.a(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d)
            // content gets l1_2.a as its k1_2 receiver. It must run before composer.o() so that
            // what it emits stays inside this node.
            content.invoke(l1_2.a, composer, 6)
            composer.o()
        }
    }
}
