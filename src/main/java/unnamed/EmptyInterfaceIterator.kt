package unnamed

import io.nekohasekai.libbox.NetworkInterfaceIterator

/** Kind 27: the empty interface list the VPN service gives libbox. */
class EmptyInterfaceIterator(val kind: Int) : NetworkInterfaceIterator {
    override fun hasNext(): Boolean = false
}
