/*
 * Each getter reads the tun inbound JSON object passed to the constructor and uses a fixed default
 * when a key is absent; address lists are split by family before they are iterated.
 */
package io.nekohasekai.libbox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/* STAND-IN of the sing-box core (io.nekohasekai.libbox), which no registry serves: only the members this app calls. */
/** What the core asks the platform for when it opens the TUN: read from the config's tun inbound. */
public final class TunOptions {
    private final JSONObject inbound;

    TunOptions(JSONObject inbound) {
        this.inbound = inbound;
    }

    public int getMTU() {
        return inbound.optInt("mtu", 9000);
    }

    public boolean getAutoRoute() {
        return inbound.optBoolean("auto_route", false);
    }

    public StringBox getDNSMode() {
        return new StringBox(inbound.optString("dns_mode", "disabled"));
    }

    public StringIterator getDNSServerAddress() throws Exception {
        Iterator<String> it = strings("dns_address").iterator();
        return new StringIterator() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public String next() {
                return it.next();
            }
        };
    }

    public RoutePrefixIterator getInet4Address() {
        return prefixes("address", false);
    }

    public RoutePrefixIterator getInet6Address() {
        return prefixes("address", true);
    }

    public RoutePrefixIterator getInet4RouteAddress() {
        return prefixes("route_address", false);
    }

    public RoutePrefixIterator getInet6RouteAddress() {
        return prefixes("route_address", true);
    }

    public RoutePrefixIterator getInet4RouteExcludeAddress() {
        return prefixes("route_exclude_address", false);
    }

    private List<String> strings(String key) {
        List<String> out = new ArrayList<>();
        JSONArray array = inbound.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optString(i));
        return out;
    }

    /** CIDR entries of one family; a bare address counts as a host route. */
    private RoutePrefixIterator prefixes(String key, boolean ipv6) {
        List<RoutePrefix> out = new ArrayList<>();
        for (String cidr : strings(key)) {
            if (cidr.contains(":") != ipv6) continue;
            int slash = cidr.indexOf('/');
            String address = slash < 0 ? cidr : cidr.substring(0, slash);
            int prefix = slash < 0 ? (ipv6 ? 128 : 32) : Integer.parseInt(cidr.substring(slash + 1));
            out.add(new RoutePrefix(address, prefix));
        }
        Iterator<RoutePrefix> it = out.iterator();
        return new RoutePrefixIterator() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public RoutePrefix next() {
                return it.next();
            }
        };
    }
}
