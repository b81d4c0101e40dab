/*
 * Record operation that does nothing when the state has no item set. Otherwise it wraps the set
 * and registers that one wrapper in two places: the pending map, under the ScopeUpdate taken from
 * argument slot 0, and the state queue.
 */
package unnamed;

import java.util.Set;

public final class SetRecordOp extends RecordOp {
	public static final SetRecordOp DEFAULT = new SetRecordOp(0, 1, 1);
	
	public SetRecordOp(final int first, final int second, final int third) {
		super(first, second, third);
	}
	
	@Override
	public final void apply(final OpArgs args, final OpTarget target, final SlotEditor editor, final RecordState state, final OpContext context) {
		final ScopeUpdate scopeUpdate = (ScopeUpdate) args.getObject(0);
		final Set items = state.items;
		if (items == null) {
			return;
		}
		final SetWrapper wrapper = new SetWrapper(items);
		PendingMap map;
		// The pending map is created lazily on first use and stored back into state, so later
		// applies reuse it.
		if ((map = state.pending) == null) {
			final long[] emptyKeys = LongArrays.EMPTY;
			map = new PendingMap();
			state.pending = map;
		}
		// A second apply with the same ScopeUpdate key replaces the map entry, but the queue still
		// gains another entry.
		map.put(scopeUpdate, wrapper);
		state.queue.add(new QueuedEntry(wrapper, -1));
	}
}
