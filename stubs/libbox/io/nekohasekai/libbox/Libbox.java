/*
 * Stores setup options in a shared static field that CommandServer requires before starting, and
 * parses a JSON config, rejecting unknown types, bad ports, incomplete vless outbounds and route
 * targets naming no outbound tag.
 */
package io.nekohasekai.libbox;

import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

/* STAND-IN of the sing-box core (io.nekohasekai.libbox), which no registry serves: only the members this app calls. */
/** Setup and config checks; the checks follow sing-box's config schema for the parts this app writes. */
public final class Libbox {
    private static final Set<String> INBOUNDS = Set.of("tun", "mixed", "socks", "http");
    private static final Set<String> OUTBOUNDS = Set.of("vless", "direct", "block", "dns", "selector", "urltest");
    static volatile SetupOptions setup;

    private Libbox() {
    }

    public static void touch() {
    }

    /**
     * Returns a fixed string, unlike the real library, which reports its build's version.
     */
    public static String version() {
        return "stand-in";
    }

    public static String goVersion() {
        return "none";
    }

    public static void setup(SetupOptions options) throws Exception {
        if (options.basePath == null || options.basePath.isEmpty()) throw new Exception("setup: missing base path");
        setup = options;
    }

    /**
     * Throws a Java exception here, unlike the real library, which panics in the Go runtime.
     */
    public static void triggerGoPanic() {
        throw new IllegalStateException("panic triggered");
    }

    public static void checkConfig(String config) throws Exception {
        parse(config);
    }

    /** Parses and checks a config; throws with the first fault found. */
    static JSONObject parse(String config) throws Exception {
        JSONObject root = new JSONObject(config);
        JSONArray inbounds = root.optJSONArray("inbounds");
        JSONArray outbounds = root.optJSONArray("outbounds");
        if (inbounds == null || inbounds.length() == 0) throw new Exception("decode config: missing inbounds");
        if (outbounds == null || outbounds.length() == 0) throw new Exception("decode config: missing outbounds");
        for (int i = 0; i < inbounds.length(); i++) {
            JSONObject in = inbounds.getJSONObject(i);
            String type = in.optString("type");
            if (!INBOUNDS.contains(type)) throw new Exception("inbounds[" + i + "]: unknown inbound type: " + type);
            if (type.equals("tun") && in.optJSONArray("address") == null) throw new Exception("inbounds[" + i + "]: missing tun address");
            if (!type.equals("tun") && !validPort(in.optInt("listen_port", -1))) throw new Exception("inbounds[" + i + "]: invalid listen_port");
        }
        Set<String> tags = new HashSet<>();
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject out = outbounds.getJSONObject(i);
            String type = out.optString("type");
            if (!OUTBOUNDS.contains(type)) throw new Exception("outbounds[" + i + "]: unknown outbound type: " + type);
            if (type.equals("vless")) {
                if (out.optString("server").isEmpty()) throw new Exception("outbounds[" + i + "]: missing server address");
                if (!validPort(out.optInt("server_port", -1))) throw new Exception("outbounds[" + i + "]: invalid server_port");
                if (out.optString("uuid").isEmpty()) throw new Exception("outbounds[" + i + "]: missing uuid");
            }
            tags.add(out.optString("tag", type));
        }
        JSONObject route = root.optJSONObject("route");
        JSONArray rules = route == null ? null : route.optJSONArray("rules");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            String outbound = rules.getJSONObject(i).optString("outbound");
            if (!outbound.isEmpty() && !tags.contains(outbound)) throw new Exception("route.rules[" + i + "]: outbound not found: " + outbound);
        }
        if (route != null && route.has("final") && !tags.contains(route.getString("final"))) {
            throw new Exception("route: final outbound not found: " + route.getString("final"));
        }
        return root;
    }

    private static boolean validPort(int port) {
        return port >= 1 && port <= 65535;
    }
}
