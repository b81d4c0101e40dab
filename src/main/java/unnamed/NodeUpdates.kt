@file:JvmName("NodeUpdates")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/*
 * Updater steps of the inlined layout-node emission (Updater is an inline class Java cannot call).
 * The node type, ComposeUiNode, is internal to Kotlin callers, so it is Any here.
 */

fun <V> set(composer: Composer, setter: Any.(V) -> Unit, value: V) {
    Updater<Any>(composer).set(value, setter)
}

fun setKeyHash(composer: Composer, keyHash: Int, setter: Any.(Int) -> Unit) {
    if (composer.inserting || composer.rememberedValue() != keyHash) {
        composer.updateRememberedValue(keyHash)
        composer.apply(keyHash, setter)
    }
}

fun apply(composer: Composer, block: Any.() -> Unit) {
    Updater<Any>(composer).reconcile(block)
}
