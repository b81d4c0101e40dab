/*
 * Declares the calls the core makes into the platform: opening the TUN, watching interfaces and
 * neighbors, finding connection owners, opening shell sessions, sending notifications and looking
 * up users.
 */
package io.nekohasekai.libbox;

/* STAND-IN of the sing-box core (io.nekohasekai.libbox), which no registry serves: only the members this app calls. */
public interface PlatformInterface {
    int openTun(TunOptions options) throws Exception;

    boolean usePlatformAutoDetectInterfaceControl();

    void autoDetectInterfaceControl(int fd) throws Exception;

    void clearDNSCache();

    void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    void startNeighborMonitor(NeighborUpdateListener listener) throws Exception;

    void closeNeighborMonitor(NeighborUpdateListener listener) throws Exception;

    int connectSSHAgent() throws Exception;

    ConnectionOwner findConnectionOwner(int ipProtocol, String sourceAddress, int sourcePort, String destinationAddress, int destinationPort) throws Exception;

    NetworkInterfaceIterator getInterfaces() throws Exception;

    boolean underNetworkExtension();

    boolean includeAllNetworks();

    LocalDNSTransport localDNSTransport();

    boolean useProcFS();

    WIFIState readWIFIState();

    boolean usePlatformShell();

    void checkPlatformShell() throws Exception;

    ShellSession openShellSession(PlatformUser user, String command, StringIterator arguments, String workingDirectory, int rows, int columns) throws Exception;

    String readSystemSSHHostKey() throws Exception;

    void sendNotification(Notification notification) throws Exception;

    PlatformUser lookupUser(String name) throws Exception;

    String lookupSFTPServer() throws Exception;

    void registerMyInterface(String name);

    String tailscaleHostname() throws Exception;
}
