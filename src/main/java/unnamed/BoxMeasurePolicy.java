/*
 * Lays out children stacked in a single box. With no children it takes the minimum size from the
 * constraints. Otherwise it measures every child and takes the largest child size, never below the
 * incoming minimums, and leaves placement to a lambda that gets the placeables and this policy.
 * Equality and hashing use the alignment and the propagateMinConstraints flag together.
 */
package unnamed;

import java.util.List;

public final class BoxMeasurePolicy implements MeasurePolicy {
   public final Alignment2 alignment;
   public final boolean propagateMinConstraints;

   public BoxMeasurePolicy(Alignment2 alignment, boolean propagateMinConstraints) {
      this.alignment = alignment;
      this.propagateMinConstraints = propagateMinConstraints;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof BoxMeasurePolicy) {
            BoxMeasurePolicy policy = (BoxMeasurePolicy)other;
            if (this.alignment.equals(policy.alignment) && this.propagateMinConstraints == policy.propagateMinConstraints) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final Layout measure(MeasureScope scope, List measurables, long constraints) {
      boolean empty = measurables.isEmpty();
      EmptyEntries entries = EmptyEntries.INSTANCE;
      if (empty) {
         // An empty box places nothing and reports exactly the minimum width and height.
         return scope.layout(Constraints.getMinWidth(constraints), Constraints.getMinHeight(constraints), entries, new SizeLambda(13));
      }

      long childConstraints;
      // Children get the incoming constraints unchanged only when propagateMinConstraints is set;
      // otherwise they get a copy with the masked bits cleared.
      if (this.propagateMinConstraints) {
         childConstraints = constraints;
      } else {
         childConstraints = constraints & ~0x1fffffffcL;
      }

      int size = measurables.size();
      int index = 0;
      // A single child skips the array and IntRef bookkeeping; e.g. minWidth 100 with a child 80
      // wide gives width 100, and a child 120 wide gives 120.
      if (size == 1) {
         Measurable measurable = (Measurable)measurables.get(0);
         // prepare is called on each child before measure, in list order.
         measurable.prepare();
         Placeable placeable = measurable.measure(childConstraints);
         int width = Math.max(Constraints.getMinWidth(constraints), placeable.width);
         int height = Math.max(Constraints.getMinHeight(constraints), placeable.height);
         return scope.layout(width, height, entries, new SingleChildLambda(placeable, measurable, scope, width, height, this));
      }

      Placeable[] placeables = new Placeable[measurables.size()];
      // The running maxima start at the minimums, so the box is never smaller than them; e.g.
      // minimums 50x0 with children 40x60 and 70x30 give 70x60.
      IntRef maxWidth = new IntRef();
      maxWidth.value = Constraints.getMinWidth(constraints);
      IntRef maxHeight = new IntRef();
      maxHeight.value = Constraints.getMinHeight(constraints);
      int count = measurables.size();

      for (; index < count; ++index) {
         Measurable measurable = (Measurable)measurables.get(index);
         measurable.prepare();
         Placeable placeable = measurable.measure(childConstraints);
         placeables[index] = placeable;
         maxWidth.value = Math.max(maxWidth.value, placeable.width);
         maxHeight.value = Math.max(maxHeight.value, placeable.height);
      }

      return scope.layout(maxWidth.value, maxHeight.value, entries, new MultiChildLambda(placeables, measurables, scope, maxWidth, maxHeight, this));
   }

   @Override
   public final int hashCode() {
      // Combines the same two fields that equals compares, so equal policies hash alike.
      return Boolean.hashCode(this.propagateMinConstraints) + this.alignment.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("BoxMeasurePolicy(alignment=");
      builder.append(this.alignment);
      builder.append(", propagateMinConstraints=");
      builder.append(this.propagateMinConstraints);
      builder.append(')');
      return builder.toString();
   }
}
