/*
 * Painter that draws a vector through an sk1 drawer at the stored alpha, using the painter set
 * through b or, when that is null, the drawer's own. Its reported size comes from sizeState, which
 * starts at zero, and a mirror flag, false at first, flips drawing in right-to-left layouts.
 */
package unnamed;

public final class ScaledPainter extends ft0 {
    public float alpha;
    public pf painter;
    public final ut0 sizeState;
    public final ut0 mirrorOnRtl;
    public final ut0 tintState;
    public final sk1 drawer;

    public ScaledPainter(g40 vector) {
        super();
        sizeState = eb0.x(new d81(0L));
        mirrorOnRtl = eb0.x(Boolean.FALSE);
        sk1 vectorDrawer = new sk1(vector);
        // The drawer gets a q8 callback holding this painter.
        vectorDrawer.f = new q8(13, this);
        drawer = vectorDrawer;
        tintState = new ut0(dk1.a, x3.P);
        this.alpha = 1.0F;
    }

    @Override
    public final void a(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public final void b(pf painter) {
        this.painter = painter;
    }

    @Override
    public final long d() {
        return ((d81) this.sizeState.getValue()).a;
    }

    @Override
    public final void e(bc0 drawScope) {
        qi graphicsScope = drawScope.d;
        pf externalPainter = this.painter;
        sk1 fullDrawer = this.drawer;
        if (externalPainter == null) {
            // With no painter set through b, the drawer's g state supplies one.
            externalPainter = (pf) fullDrawer.g.getValue();
        }

        boolean mirror = ((Boolean) this.mirrorOnRtl.getValue()).booleanValue();
        if (mirror && drawScope.getLayoutDirection() == hb0.Rtl) {
            long size = graphicsScope.V();
            kc toKcScopeNode = graphicsScope.e;
            // The canvas state is saved before the scale and restored in finally, so the flip
            // cannot outlast this draw even if drawing throws.
            long savePrimitiveKgScope = toKcScopeNode.j();
            toKcScopeNode.g().l();

            try {
                // flip horizontally around the center for right-to-left layouts
                h6 compositeTransformation = (h6) toKcScopeNode.a;
                compositeTransformation.p(-1.0F, 1.0F, size);
                fullDrawer.e(drawScope, this.alpha, externalPainter);
            } finally {
                q3.q(toKcScopeNode, savePrimitiveKgScope);
            }
        } else {
            fullDrawer.e(drawScope, this.alpha, externalPainter);
        }

        this.tintState.getValue();
    }
}
