/*
 * Immutable holder for one AppConfig reference, set at construction.
 */
package unnamed;

public final class ConfigHolder {
    public final AppConfig config;
    
    public ConfigHolder(final AppConfig config) {
        this.config = config;
    }
}
