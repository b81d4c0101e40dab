/*
 * Node element holding a width and a height. create builds a fresh SizeNode with them, and update
 * copies them onto an existing node, which must therefore be a SizeNode.
 */
package unnamed;

final class Dimensions extends NodeElement {
    public final float width;
    public final float height;

    public Dimensions(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final UiNode create() {
        SizeNode node = new SizeNode();
        node.width = this.width;
        node.height = this.height;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        // Width and height are compared with DpUnits.sameDp rather than with ==.
        if ((obj instanceof Dimensions) && DpUnits.sameDp(this.width, ((Dimensions) obj).width) && DpUnits.sameDp(this.height, ((Dimensions) obj).height)) {
            return true;
        }
        return false;
    }

    @Override
    public final void update(UiNode uiNode) {
        SizeNode node = (SizeNode) uiNode;
        node.width = this.width;
        node.height = this.height;
    }

    @Override
    public final int hashCode() {
        int i = Float.hashCode(this.width) * 31;
        return Float.hashCode(this.height) + i;
    }
}
