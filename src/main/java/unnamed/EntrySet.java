/*
 * Set view over an IndexedMap. Each iterator call starts a fresh IndexedMapIterator, and size
 * reads the map's current size field, so the view follows later changes.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public final class EntrySet extends AbstractSet {
    public final IndexedMap map;

    public EntrySet(IndexedMap map) {
        super();
        this.map = map;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedMapIterator(this.map);
    }

    @Override
    public final int size() {
        return this.map.size;
    }
}
