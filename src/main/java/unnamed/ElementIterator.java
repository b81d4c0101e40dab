/*
 * Iterates a KeyValueStore in index order and yields entries, keys or values depending on kind.
 * The constructor records the store's modification count and calls initNext. Each next call first
 * calls checkForComodification, then returns the item at index and records it as lastIndex, and
 * then calls initNext again.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator extends BaseStoreIterator implements Iterator, MutableIteratorMarker {
    // 0 yields entries, 1 yields keys, anything else yields values
    public final int kind;

    public ElementIterator(KeyValueStore builder, int kind) {
        super(0);
        this.kind = kind;
        // getClass() throws NullPointerException for a null store before anything is assigned.
        builder.getClass();
        this.store = builder;
        this.lastIndex = -1;
        this.expectedModCount = builder.modCount;
        initNext();
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                checkForComodification();
                int i = this.index;
                KeyValueStore store = (KeyValueStore) this.store;
                if (i < store.length) {
                    this.index = i + 1;
                    this.lastIndex = i;
                    // Each entry is built from the store and the current index.
                    StoreEntry entry = new StoreEntry(store, i);
                    initNext();
                    return entry;
                }
                // Once index reaches the store length, CoroutineErrors.noSuchElement handles the
                // exhausted case.
                CoroutineErrors.noSuchElement();
                return null;
            case 1:
                checkForComodification();
                int keyIndex = this.index;
                KeyValueStore keyStore = (KeyValueStore) this.store;
                if (keyIndex < keyStore.length) {
                    this.index = keyIndex + 1;
                    this.lastIndex = keyIndex;
                    Object key = keyStore.keys[keyIndex];
                    initNext();
                    return key;
                }
                CoroutineErrors.noSuchElement();
                return null;
            default:
                checkForComodification();
                int valueIndex = this.index;
                KeyValueStore valueStore = (KeyValueStore) this.store;
                if (valueIndex < valueStore.length) {
                    this.index = valueIndex + 1;
                    this.lastIndex = valueIndex;
                    Object[] values = valueStore.values;
                    // values.getClass() throws if the values array is null.
                    values.getClass();
                    Object value = values[this.lastIndex];
                    initNext();
                    return value;
                }
                CoroutineErrors.noSuchElement();
                return null;
        }
    }
}
