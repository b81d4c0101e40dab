/*
 * Pairs a ContextKey with a Callback. Wrapping another DelegatingWrapper stores that wrapper's
 * delegate, so wrappers never nest more than one level.
 */
package unnamed;

public final class DelegatingWrapper implements ContextKey {
	public final ContextKey delegate;

	public final Callback listener;
	
	public DelegatingWrapper(ContextKey delegate, Callback listener) {
		this.listener = listener;
		this.delegate = delegate instanceof DelegatingWrapper ? ((DelegatingWrapper) delegate).delegate : delegate;
	}
}
