package io.nekohasekai.libbox;

/* STAND-IN of the sing-box core (io.nekohasekai.libbox), which no registry serves: only the members this app calls. */
public interface InterfaceUpdateListener {
    void updateDefaultInterface(String interfaceName, int interfaceIndex, boolean isExpensive, boolean isConstrained) throws Exception;
}
