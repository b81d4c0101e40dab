package unnamed;

/**
 * Ties an owner, key and value to a mutable index and handle; handle starts null and is assigned
 * after construction.
 */
public final class Binding {
   public final BindingOwner owner;
   public final Object key;
   public final Object value;
   public Handle handle;
   public int index;

   public Binding(BindingOwner owner, int index, Object key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
      this.index = index;
   }
}
