/*
 * A modifier element that creates and updates a StylusHoverNode. The node gets the icon held in
 * ThemeAccess.icon and the stored touch-bounds expansion. e makes a new node. f updates an
 * existing one: it swaps the icon only when it differs, reapplies the icon only while the node is
 * hovering, and always copies the bounds.
 */
package unnamed;

public final class StylusHoverIconElement extends zl0
{

    /**
     * May be null. hashCode skips it when null, and toString prints "null".
     */
    public final TouchBounds touchBoundsExpansion;

    @Override
    public final UiNode e() {
        TouchBounds bounds = this.touchBoundsExpansion;
        return new StylusHoverNode(ThemeAccess.icon, bounds);
    }

    @Override
    public final boolean equals(Object other) {
        boolean res = false;
        if (this != other) {
            if (other instanceof StylusHoverIconElement) {
                StylusHoverIconElement hEl = (StylusHoverIconElement) other;
                HoverIconType icon = ThemeAccess.icon;
                if (icon.equals(icon)) {
                    // The result for another element of this type turns on the touch-bounds
                    // comparison through StringUtils.objectsEqual.
                    if (StringUtils.objectsEqual(this.touchBoundsExpansion, hEl.touchBoundsExpansion)) {
                        res = true;
                    } else {
                        res = false;
                    }
                }
            }
        } else
            res = true;
        return res;
    }

    @Override
    public final void f(UiNode node) {
        HoverNode hoverNode = (HoverNode) node;
        HoverIconType newIcon = ThemeAccess.icon;
        // Reapplying while the node is hovering makes the new icon show at once. A node that is
        // not hovering only stores it.
        if (!StringUtils.objectsEqual(((StylusHoverNode) hoverNode).icon, newIcon)) {
            ((StylusHoverNode) hoverNode).icon = newIcon;
            if (((StylusHoverNode) hoverNode).hovering) {
                ((StylusHoverNode) hoverNode).applyIcon();
            }
        }
        ((StylusHoverNode) hoverNode).touchBoundsExpansion = this.touchBoundsExpansion;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        // It starts from a fixed seed mixed with false through mixBoolean. A null expansion adds
        // nothing, and a non-null one adds its hash.
        result = DataClassHelpers.mixBoolean(1022 * 31, 31, false);
        if ((touchBoundsExpansion != null ? 1 : 0) != 0) {
            result = (result + touchBoundsExpansion.hashCode());
        }
        return result;
    }

    @Override
    public final String toString() {
        // overrideDescendants is always printed as false.
        return "StylusHoverIconModifierElement(icon=" + ThemeAccess.icon + ", overrideDescendants=false, touchBoundsExpansion=" + this.touchBoundsExpansion + ')';
    }

    public StylusHoverIconElement(TouchBounds touchBounds) {
        touchBoundsExpansion = touchBounds;
    }
}
