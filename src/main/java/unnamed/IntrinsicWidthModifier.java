/*
 * Layout modifier that forces its child to the child's own min or max intrinsic width, depending
 * on mode, while heights pass straight through. Both intrinsic width queries report that same
 * chosen width, so a parent asking for intrinsics sees the width that measure will use.
 */
package unnamed;

public final class IntrinsicWidthModifier extends ModifierNodeBase implements LayoutNodeModifier {
    public IntrinsicMode mode;
    public boolean enforceIncoming;

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int width) {
        return measurable.minIntrinsicHeight(width);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int height) {
        return this.mode == IntrinsicMode.Min ? measurable.minIntrinsicWidth(height) : measurable.maxIntrinsicWidth(height);
    }

    @Override
    public final LayoutResult measure(MeasureContext context, MeasurableChild measurable, long constraints) {
        // The width is asked for at the incoming max height. For example, mode Min with a child
        // min width of 120 gives child constraints fixed at 120 wide and 0 to unbounded high.
        int width = this.mode == IntrinsicMode.Min ? measurable.minIntrinsicWidth(ConstraintsReader.maxHeight(constraints)) : measurable.maxIntrinsicWidth(ConstraintsReader.maxHeight(constraints));
        // A negative intrinsic width is clamped to zero before the constraints are built.
        if (width < 0) {
            width = 0;
        }
        if (width < 0) {
            ArgumentChecks.fail("width must be >= 0");
        }
        long childConstraints = ConstraintsMath.create(width, width, 0, Integer.MAX_VALUE);
        // When set, the fixed width is constrained against the incoming constraints instead of
        // replacing them.
        if (this.enforceIncoming) {
            childConstraints = ConstraintsMath.constrain(constraints, childConstraints);
        }
        PlacedChild placed = measurable.measure(childConstraints);
        // The layout takes the child's measured size, and the placement lambda places that child.
        int placedWidth = placed.width;
        int placedHeight = placed.height;
        PlaceChildLambda placeBlock = new PlaceChildLambda(placed, 1);
        return context.layout(placedWidth, placedHeight, NoAlignmentLines.INSTANCE, placeBlock);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int height) {
        return this.mode == IntrinsicMode.Min ? measurable.minIntrinsicWidth(height) : measurable.maxIntrinsicWidth(height);
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int width) {
        return measurable.maxIntrinsicHeight(width);
    }
}
