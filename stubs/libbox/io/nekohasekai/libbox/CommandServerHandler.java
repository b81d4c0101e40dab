package io.nekohasekai.libbox;

/* STAND-IN of the sing-box core (io.nekohasekai.libbox), which no registry serves: only the members this app calls. */
public interface CommandServerHandler {
    void serviceStop() throws Exception;

    void serviceReload() throws Exception;

    SystemProxyStatus getSystemProxyStatus() throws Exception;

    void setSystemProxyEnabled(boolean enabled) throws Exception;

    void triggerNativeCrash() throws Exception;

    void writeDebugMessage(String message);
}
