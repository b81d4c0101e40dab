/*
 * Modifier element that carries state, style and mode into a SurfaceNode. create builds a node
 * holding all three, and update overwrites an existing node's fields. equals and hashCode cover
 * the same fields, so an equal element can be matched against the previous one.
 */
package unnamed;

final class SurfaceElement extends ModifierNodeElement {
    public final SurfaceState state;
    public final SurfaceStyle style;
    public final SurfaceMode mode;

    public SurfaceElement(SurfaceState state, SurfaceStyle style, SurfaceMode mode) {
        this.state = state;
        this.style = style;
        this.mode = mode;
    }

    @Override
    public final ModifierNodeBase create() {
        SurfaceNode node = new SurfaceNode();
        SurfaceState nodeState = this.state;
        node.state = nodeState;
        SurfaceStyle nodeStyle = this.style;
        node.style = nodeStyle;
        SurfaceMode nodeMode = this.mode;
        node.mode = nodeMode;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Mode is compared by reference, and state and style through b90.areEqual. Any mismatch,
        // or an object that is not a SurfaceElement, gives false.
        if (!(obj instanceof SurfaceElement) || !b90.areEqual(this.state, ((SurfaceElement) obj).state) || !b90.areEqual(this.style, ((SurfaceElement) obj).style) || this.mode != ((SurfaceElement) obj).mode) {
            return false;
        }
        return true;
    }

    @Override
    public final void update(ModifierNodeBase modifierNode) {
        SurfaceNode node = (SurfaceNode) modifierNode;
        node.state = this.state;
        node.style = this.style;
        node.mode = this.mode;
    }

    @Override
    public final int hashCode() {
        // A constant false is folded in through hashWithBoolean, so the hash varies only with the
        // three fields.
        return this.mode.hashCode() + HashOutlines.hashWithBoolean((this.style.hashCode() + (this.state.hashCode() * 31)) * 31, 31, false);
    }
}
