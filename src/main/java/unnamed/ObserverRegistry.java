/*
 * Holder of a key, two slots and an active flag. It is filled either with a given owner, store and
 * handler, or with a fresh key object and two empty lists. Both constructors start it active.
 */
package unnamed;

import java.util.ArrayList;

public final class ObserverRegistry {
    public final Object key;
    public Object primary;
    public Object secondary;
    public boolean active;

    public ObserverRegistry(RegistryOwner owner, RegistryStore store, RegistryHandler handler) {
        this.key = owner;
        this.primary = store;
        this.secondary = handler;
        this.active = true;
    }

    public ObserverRegistry() {
        this.key = new Object();
        this.primary = new ArrayList();
        this.secondary = new ArrayList();
        this.active = true;
    }
}
