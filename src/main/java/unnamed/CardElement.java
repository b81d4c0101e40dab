/*
 * Describes a card node's configuration as six immutable values: create builds a new CardNode from
 * them, and update pushes the same values into an existing node. Both calls pass null in the sixth
 * slot, so a node made either way gets identical arguments. equals and hashCode cover the same six
 * fields, letting two elements with matching values be treated as interchangeable.
 */
package unnamed;

final class CardElement extends ModifierNodeElement {
   public final ModifierOwner modifierOwner;
   public final Insets ownerInsets;
   public final boolean enabled;
   public final boolean active;
   public final String label;
   public final ComposableFunction onClick;

   public CardElement(ModifierOwner modifierOwner, Insets ownerInsets, boolean enabled, boolean active, String label, ComposableFunction onClick) {
      this.modifierOwner = modifierOwner;
      this.ownerInsets = ownerInsets;
      this.enabled = enabled;
      this.active = active;
      this.label = label;
      this.onClick = onClick;
   }

   @Override
   public final ModifierNode create() {
      ComposableFunction onClick = this.onClick;
      ModifierOwner modifierOwner = this.modifierOwner;
      Insets ownerInsets = this.ownerInsets;
      boolean enabled = this.enabled;
      boolean active = this.active;
      String label = this.label;
      return new CardNode(modifierOwner, ownerInsets, enabled, active, label, null, onClick);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null) {
         Class otherClass = other.getClass();
         if (CardElement.class == otherClass) {
            CardElement that = (CardElement)other;
            if (Intrinsics.areEqual(this.modifierOwner, that.modifierOwner) && Intrinsics.areEqual(this.ownerInsets, that.ownerInsets) && this.enabled == that.enabled && this.active == that.active && Intrinsics.areEqual(this.label, that.label) && this.onClick == that.onClick) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   @Override
   public final void update(ModifierNode node) {
      // The cast assumes the node was produced by create, so only a CardNode may be passed here.
      CardNode cardNode = (CardNode)node;
      ComposableFunction onClick = this.onClick;
      cardNode.reconfigure(this.modifierOwner, this.ownerInsets, this.enabled, this.active, this.label, null, onClick);
   }

   @Override
   public final int hashCode() {
      ModifierOwner modifierOwner = this.modifierOwner;
      int result = (modifierOwner != null ? modifierOwner.hashCode() : 0) * 31;
      Insets ownerInsets = this.ownerInsets;
      // Folds enabled and then active into the running hash, each step using 31, in field order.
      int mixed = SharedHelpers.mixBoolean(SharedHelpers.mixBoolean((result + (ownerInsets != null ? ownerInsets.hashCode() : 0)) * 31, 31, this.enabled), 31, this.active);
      String label = this.label;
      // 961 also folds in the always-null slot between the label and the click handler
      int withLabel = (mixed + (label != null ? label.hashCode() : 0)) * 961;
      return this.onClick.hashCode() + withLabel;
   }
}
