package io.nekohasekai.libbox;

import org.json.JSONArray;
import org.json.JSONObject;

/* STAND-IN of the sing-box core (io.nekohasekai.libbox), which no registry serves: only the members this app calls. */
/**
 * Runs one service from a config: a tun inbound makes it ask the platform for the TUN (openTun),
 * a config without one (proxy-only, a mixed inbound) opens none. Moving no packets, it forwards
 * nothing to the outbounds.
 */
public final class CommandServer {
    private final CommandServerHandler handler;
    private final PlatformInterface platform;
    private boolean started;
    private boolean closed;
    private JSONObject running;
    private InterfaceUpdateListener defaultInterface;

    public CommandServer(CommandServerHandler handler, PlatformInterface platform) {
        this.handler = handler;
        this.platform = platform;
    }

    public synchronized void start() throws Exception {
        if (closed) throw new Exception("command server closed");
        started = true;
    }

    public synchronized void startOrReloadService(String config, OverrideOptions options) throws Exception {
        if (!started || closed) throw new Exception("command server not started");
        if (Libbox.setup == null) throw new Exception("libbox not set up");
        JSONObject parsed = Libbox.parse(config);
        running = null;
        JSONArray inbounds = parsed.getJSONArray("inbounds");
        for (int i = 0; i < inbounds.length(); i++) {
            JSONObject inbound = inbounds.getJSONObject(i);
            if (inbound.optString("type").equals("tun")) {
                if (platform.openTun(new TunOptions(inbound)) <= 0) throw new Exception("start service: open tun: invalid file descriptor");
            }
        }
        running = parsed;
        // With auto_detect_interface the core follows the platform's default network.
        JSONObject route = parsed.optJSONObject("route");
        if (route != null && route.optBoolean("auto_detect_interface") && defaultInterface == null) {
            defaultInterface = (name, index, expensive, constrained) ->
                    handler.writeDebugMessage("default interface: " + name + " (" + index + ")");
            platform.startDefaultInterfaceMonitor(defaultInterface);
        }
        handler.writeDebugMessage("service started: " + inbounds.length() + " inbound(s)");
    }

    public synchronized void closeService() throws Exception {
        if (running != null) handler.writeDebugMessage("service closed");
        running = null;
        if (defaultInterface != null) {
            platform.closeDefaultInterfaceMonitor(defaultInterface);
            defaultInterface = null;
        }
    }

    public synchronized void close() throws Exception {
        closeService();
        closed = true;
    }
}
