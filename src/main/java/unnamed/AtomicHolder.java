/*
 * Pairs a delegate with an AtomicReference that starts as null, so a pending value can be set and
 * swapped atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder {
   public final Delegate delegate;
   public final AtomicReference pending;

   public AtomicHolder(Delegate delegate) {
      this.delegate = delegate;
      this.pending = new AtomicReference((Object)null);
   }
}
