/*
 * Holder subclass whose shared EMPTY instance wraps its own fresh Object, unique by identity.
 */
package unnamed;

public final class Sentinel extends Holder2 {
   public static final Sentinel EMPTY = new Sentinel(new Object());

   public Sentinel(Object value) {
      super(value);
   }
}
