/*
 * Holds one language's twenty-eight display texts as public final fields, filled by position
 * through a single constructor. The static factory picks one of two fixed argument lists by
 * language code and builds a new instance on every call, so two calls never share an object. Tests
 * find several of these texts by exact match, so editing a value can break their waits as well as
 * change the screen.
 */
package unnamed;

/**
 * The home, proxy and app-bypass texts of one language, by position as the root builds them.
 */
public final class UiStrings {
    public final String readyStatus;
    public final String protectedStatus;
    /**
     * These four are the connection states; HomeTest waits for the exact English texts
     * Disconnected and Connecting..., including the three dots.
     */
    public final String statusDisconnected;
    public final String statusConnected;
    public final String statusConnecting;
    public final String statusChanged;
    public final String subtitle;
    /**
     * The primary button's two labels; HomeTest finds CONNECT by exact, case-sensitive text.
     */
    public final String connectLabel;
    public final String disconnectLabel;
    /**
     * One proxy button shows these two texts in turn; AccountScreensTest clicks each by its exact
     * text and waits for the other one to appear.
     */
    public final String startProxy;
    public final String stopProxy;
    public final String proxyReady;
    /**
     * proxyNotReady contains line breaks, which give three lines in English, and an exact-text
     * lookup has to include them.
     */
    public final String proxyNotReady;
    /**
     * AccountScreensTest expects the English Connect first. when the proxy is started with no VPN
     * network active.
     */
    public final String connectFirst;
    public final String startingProxy;
    public final String stoppingProxy;
    /**
     * proxyInfo is the longest text, with blank lines that separate three paragraphs in English.
     */
    public final String proxyInfo;
    /**
     * In English, appsTitle and appsButton are both App bypass, so HomeTest adds a click-action
     * match to reach the button rather than the heading.
     */
    public final String appsTitle;
    public final String appsSubtitle;
    public final String appsHint;
    public final String appsButton;
    public final String appsInfo;
    /**
     * AccountScreensTest dismisses the Connect first. message by clicking the exact text OK.
     */
    public final String infoTitle;
    public final String okLabel;
    /**
     * HomeTest finds Back as a content description, not as visible text.
     */
    public final String back;
    public final String searchApps;
    /**
     * HomeTest waits for Excluded: 1 / Apps: 1, which contains both English count labels.
     */
    public final String selectedLabel;
    public final String shownLabel;

    /**
     * Every parameter is a String, so swapping two of them in either call still compiles but shows
     * the wrong text; both calls must follow the field order exactly.
     */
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

    /** The texts of a language: Russian for "ru", English for any other. */
    public static UiStrings of(String language) {
        // Because equals is called on the literal, a null language gives English instead of
        // throwing; the match is exact, so RU or ru-RU also get English.
        if ("ru".equals(language)) {
            // The Russian list keeps the same twenty-eight positions as the English list below,
            // one escaped text per parameter in field order.
            return new UiStrings("\u0413\u041e\u0422\u041e\u0412",
                    "\u0417\u0410\u0429\u0418\u0429\u0415\u041d\u041e",
                    "\u041e\u0442\u043a\u043b\u044e\u0447\u0435\u043d\u043e",
                    "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043e",
                    "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0430\u0435\u043c...",
                    "\u0418\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u044b. \u041f\u0435\u0440\u0435\u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0441\u044c.",
                    "\u0422\u0443\u043d\u043d\u0435\u043b\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u043b\u044f \u0438\u0433\u0440 \u0438 \u043c\u0435\u0441\u0441\u0435\u043d\u0434\u0436\u0435\u0440\u043e\u0432",
                    "\u041f\u041e\u0414\u041a\u041b\u042e\u0427\u0418\u0422\u042c",
                    "\u041e\u0422\u041a\u041b\u042e\u0427\u0418\u0422\u042c",
                    "\u041f\u043e\u0434\u043d\u044f\u0442\u044c \u043f\u0440\u043e\u043a\u0441\u0438",
                    "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0440\u043e\u043a\u0441\u0438",
                    "\u041f\u0440\u043e\u043a\u0441\u0438 \u0433\u043e\u0442\u043e\u0432",
                    "\u041d\u0435 \u0433\u043e\u0442\u043e\u0432\n\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 + \u0442\u043e\u0447\u043a\u0430 \u0434\u043e\u0441\u0442\u0443\u043f\u0430\n\u043f\u043e\u0442\u043e\u043c \u043a\u043d\u043e\u043f\u043a\u0430",
                    "\u0421\u043d\u0430\u0447\u0430\u043b\u0430 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435.",
                    "\u041f\u043e\u0434\u043d\u0438\u043c\u0430\u044e \u043f\u0440\u043e\u043a\u0441\u0438...",
                    "\u041e\u0441\u0442\u0430\u043d\u0430\u0432\u043b\u0438\u0432\u0430\u044e \u043f\u0440\u043e\u043a\u0441\u0438...",
                    "Proxy Mode \u043f\u043e\u0434\u043d\u0438\u043c\u0430\u0435\u0442 HTTP-\u043f\u0440\u043e\u043a\u0441\u0438 \u043d\u0430 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0435.\n\n\u042d\u0442\u043e \u043d\u0435 \u043e\u0431\u044b\u0447\u043d\u0430\u044f \u0442\u043e\u0447\u043a\u0430 \u0434\u043e\u0441\u0442\u0443\u043f\u0430. \u041d\u0430 Nintendo Switch \u0438\u043b\u0438 \u0434\u0440\u0443\u0433\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435 \u043d\u0443\u0436\u043d\u043e \u0432\u0440\u0443\u0447\u043d\u0443\u044e \u0432\u043a\u043b\u044e\u0447\u0438\u0442\u044c Proxy Settings \u0438 \u0443\u043a\u0430\u0437\u0430\u0442\u044c Server/Port, \u043a\u043e\u0442\u043e\u0440\u044b\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u043f\u043e\u043a\u0430\u0436\u0435\u0442 \u043f\u043e\u0441\u043b\u0435 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0438.\n\n\u041f\u043e\u0440\u044f\u0434\u043e\u043a: \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u2192 \u0432\u043a\u043b\u044e\u0447\u0438 \u0442\u043e\u0447\u043a\u0443 \u0434\u043e\u0441\u0442\u0443\u043f\u0430 \u2192 \u043d\u0430\u0436\u043c\u0438 \u00ab\u041f\u043e\u0434\u043d\u044f\u0442\u044c \u043f\u0440\u043e\u043a\u0441\u0438\u00bb.",
                    "\u0418\u0441\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0439",
                    "\u0412\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u0431\u0443\u0434\u0443\u0442 \u0440\u0430\u0431\u043e\u0442\u0430\u0442\u044c \u043d\u0430\u043f\u0440\u044f\u043c\u0443\u044e, \u0432 \u043e\u0431\u0445\u043e\u0434 \u0442\u0443\u043d\u043d\u0435\u043b\u044f.",
                    "\u041f\u043e\u0441\u043b\u0435 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0439 \u043d\u0443\u0436\u043d\u043e \u043f\u0435\u0440\u0435\u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f.",
                    "\u0418\u0441\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f",
                    "\u0418\u0441\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u043f\u043e\u0437\u0432\u043e\u043b\u044f\u044e\u0442 \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u043c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f\u043c \u0440\u0430\u0431\u043e\u0442\u0430\u0442\u044c \u043d\u0430\u043f\u0440\u044f\u043c\u0443\u044e, \u0432 \u043e\u0431\u0445\u043e\u0434 \u0442\u0443\u043d\u043d\u0435\u043b\u044f.\n\n\u041f\u043e\u0441\u043b\u0435 \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f \u0441\u043f\u0438\u0441\u043a\u0430 \u043d\u0443\u0436\u043d\u043e \u043f\u0435\u0440\u0435\u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c\u0441\u044f.",
                    "\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f", "\u041e\u041a",
                    "\u041d\u0430\u0437\u0430\u0434",
                    "\u041f\u043e\u0438\u0441\u043a \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0439",
                    "\u0418\u0441\u043a\u043b\u044e\u0447\u0435\u043d\u043e",
                    "\u041f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0439");
        }
        // The English list serves every code except exactly ru, and its order is the one the
        // Russian list must follow.
        return new UiStrings("READY", "PROTECTED", "Disconnected", "Connected",
                    "Connecting...", "Changes saved. Reconnect.",
                    "Traffic tunneling for games and messengers", "CONNECT", "DISCONNECT",
                    "Start proxy", "Stop proxy", "Proxy ready",
                    "Not ready\nConnection + hotspot\nthen tap button", "Connect first.",
                    "Starting proxy...", "Stopping proxy...",
                    "Proxy Mode starts an HTTP proxy on your phone.\n\nThis is not a regular hotspot. On Nintendo Switch or another device, enable Proxy Settings manually and enter the Server/Port shown by the app after verification.\n\nOrder: connect \u2192 enable hotspot \u2192 tap Proxy Mode.",
                    "App bypass", "Selected apps work directly, outside the tunnel.",
                    "Reconnect after changes.", "App bypass",
                    "App bypass lets selected apps work directly, outside the tunnel.\n\nReconnect after changing the list.",
                    "Info", "OK", "Back", "Search apps", "Excluded", "Apps");
    }
}
