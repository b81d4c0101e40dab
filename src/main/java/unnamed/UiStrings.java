package unnamed;

/**
 * The home, proxy and app-bypass texts of one language, by position as the root builds them.
 */
public final class UiStrings {
    public final String readyStatus;
    public final String protectedStatus;
    public final String statusDisconnected;
    public final String statusConnected;
    public final String statusConnecting;
    public final String statusChanged;
    public final String subtitle;
    public final String connectLabel;
    public final String disconnectLabel;
    public final String startProxy;
    public final String stopProxy;
    public final String proxyReady;
    public final String proxyNotReady;
    public final String connectFirst;
    public final String startingProxy;
    public final String stoppingProxy;
    public final String proxyInfo;
    public final String appsTitle;
    public final String appsSubtitle;
    public final String appsHint;
    public final String appsButton;
    public final String appsInfo;
    public final String infoTitle;
    public final String okLabel;
    public final String back;
    public final String searchApps;
    public final String selectedLabel;
    public final String shownLabel;

    public UiStrings(String readyStatus, String protectedStatus, String statusDisconnected, String statusConnected, String statusConnecting, String statusChanged, String subtitle, String connectLabel, String disconnectLabel, String startProxy, String stopProxy, String proxyReady, String proxyNotReady, String connectFirst, String startingProxy, String stoppingProxy, String proxyInfo, String appsTitle, String appsSubtitle, String appsHint, String appsButton, String appsInfo, String infoTitle, String okLabel, String back, String searchApps, String selectedLabel, String shownLabel) {
        this.readyStatus = readyStatus;
        this.protectedStatus = protectedStatus;
        this.statusDisconnected = statusDisconnected;
        this.statusConnected = statusConnected;
        this.statusConnecting = statusConnecting;
        this.statusChanged = statusChanged;
        this.subtitle = subtitle;
        this.connectLabel = connectLabel;
        this.disconnectLabel = disconnectLabel;
        this.startProxy = startProxy;
        this.stopProxy = stopProxy;
        this.proxyReady = proxyReady;
        this.proxyNotReady = proxyNotReady;
        this.connectFirst = connectFirst;
        this.startingProxy = startingProxy;
        this.stoppingProxy = stoppingProxy;
        this.proxyInfo = proxyInfo;
        this.appsTitle = appsTitle;
        this.appsSubtitle = appsSubtitle;
        this.appsHint = appsHint;
        this.appsButton = appsButton;
        this.appsInfo = appsInfo;
        this.infoTitle = infoTitle;
        this.okLabel = okLabel;
        this.back = back;
        this.searchApps = searchApps;
        this.selectedLabel = selectedLabel;
        this.shownLabel = shownLabel;
    }
}
