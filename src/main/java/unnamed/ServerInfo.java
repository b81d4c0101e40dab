/*
 * An immutable record for one server. It holds an id, a country code, Russian and English country
 * names, a provider, a status, a priority and a pool. equals and hashCode both use all eight
 * fields, and localizedName builds a display label for a chosen language. Every String field is
 * dereferenced in equals and hashCode, so a null field throws there.
 */
package unnamed;

public final class ServerInfo {

    public final String id;
    public final String countryCode;
    public final String countryNameRu;
    public final String countryNameEn;
    public final String provider;
    public final String status;
    public final int priority;
    public final ServerPool pool;

    public ServerInfo(String id, String countryCode, String countryNameRu, String countryNameEn, String provider, String status, int priority, ServerPool pool) {
        this.id = id;
        this.countryCode = countryCode;
        this.countryNameRu = countryNameRu;
        this.countryNameEn = countryNameEn;
        this.provider = provider;
        this.status = status;
        this.priority = priority;
        this.pool = pool;
    }

    /**
     * Only "ru" selects the Russian name. Any other language, "en" included, gets the English one,
     * and a null lang throws.
     */
    public String localizedName(String lang) {
        String base;
        if (lang.equals("ru")) {
            base = countryNameRu;
        } else {
            base = countryNameEn;
        }
        String prov = StringUtilsKt.trimText(provider).toString();
        // A blank provider, an em dash or a hyphen counts as no provider. For example, "Germany"
        // with provider "-" gives "Germany", and with provider "X1" it gives "Germany · X1".
        if (StringUtilsKt.isBlankText(prov) || prov.equals("\u2014") || prov.equals("-")) {
            prov = null;
        }
        return prov == null ? base : base + " · " + prov;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns true at once. Otherwise the fields are compared in order, and the first
        // mismatch falls out to false.
        if (this != obj) {
            if (obj instanceof ServerInfo other) {
                if (id.equals(other.id)) {
                    if (countryCode.equals(other.countryCode)) {
                        if (countryNameRu.equals(other.countryNameRu)) {
                            if (countryNameEn.equals(other.countryNameEn)) {
                                if (provider.equals(other.provider)) {
                                    if (status.equals(other.status)) {
                                        if (priority == other.priority) {
                                            // Pools are compared by reference, not with equals.
                                            if (pool == other.pool) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // It starts from the id's hash, then folds in each remaining field in the same order as
        // equals, so equal servers hash alike.
        int result = id.hashCode();
        result = DataClassHelpers.mixString(result * 31, 31, countryCode);
        result = DataClassHelpers.mixString(result, 31, countryNameRu);
        result = DataClassHelpers.mixString(result, 31, countryNameEn);
        result = DataClassHelpers.mixString(result, 31, provider);
        result = DataClassHelpers.mixString(result, 31, status);
        result = DataClassHelpers.mixInt(priority, result, 31);
        // The pool's own hashCode is added last, with no further multiplication.
        result = result + pool.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The printed name is "Server", not the class name.
        StringBuilder sb = new StringBuilder("Server(id=");
        sb.append(id).append(", countryCode=").append(countryCode)
          .append(", countryNameRu=").append(countryNameRu)
          .append(", countryNameEn=").append(countryNameEn)
          .append(", provider=").append(provider)
          .append(", status=").append(status)
          .append(", priority=").append(priority)
          .append(", pool=").append(pool)
          .append(")");
        return sb.toString();
    }
}
