/*
 * Deferred action run through invoke, whose mode picks one of three jobs on the yk0 node: mode 0
 * lays out the children and compares their place order before and after, mode 1 hands D to the
 * node chain's a().e, and any other mode places the node chain's a() within a placement scope.
 * Each mode returns dk1.a.
 */
package unnamed;

public final class LayoutBlock extends ya0 implements b20 {
    public final int mode;
    public final yk0 node;

    public LayoutBlock(yk0 node, int mode) {
        super(0);
        this.mode = mode;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        dk1 unit = dk1.a;
        yk0 coordinator = node;

        switch (mode) {
            case 0: {
                dc0 nodeChain = coordinator.i;
                nodeChain.i = 0;
                xn0 children = nodeChain.a.y();
                Object[] content = children.d;
                int size = children.f;
                // remember the previous place order and reset it before laying out again
                for (int i = 0; i < size; ++i) {
                    yk0 childDelegate = ((zb0) content[i]).J.p;
                    // Integer.MAX_VALUE in l marks a child with no order yet in this pass; a child
                    // that is not placed again keeps that marker.
                    childDelegate.k = childDelegate.l;
                    childDelegate.l = Integer.MAX_VALUE;
                    childDelegate.v = false;
                    if (childDelegate.o == xb0.InLayoutBlock) {
                        childDelegate.o = xb0.NotUsed;
                    }
                }

                zb0 root = nodeChain.a;
                children = root.y();
                content = children.d;
                size = children.f;
                // Each child's z is only dereferenced here, so a null z throws
                // NullPointerException before the layout call.
                for (int i = 0; i < size; ++i) {
                    ((zb0) content[i]).J.p.z.getClass();
                }

                // When o().n is set, each child's I.d.n flag is raised just for the z0().b() call
                // and lowered right after it.
                if (coordinator.o().n) {
                    gn0 list = (gn0) root.n();
                    int count = ((xn0) list.e).f;
                    for (int i = 0; i < count; ++i) {
                        ((zb0) list.get(i)).I.d.n = true;
                    }
                }

                coordinator.o().z0().b();

                if (coordinator.o().n) {
                    gn0 list = (gn0) root.n();
                    int count = ((xn0) list.e).f;
                    for (int i = 0; i < count; ++i) {
                        ((zb0) list.get(i)).I.d.n = false;
                    }
                }

                children = root.y();
                content = children.d;
                size = children.f;
                // children whose place order changed need a new layout pass
                for (int i = 0; i < size; ++i) {
                    zb0 child = (zb0) content[i];
                    dc0 childNodeChain = child.J;
                    // Example: a child ordered 2 in the last pass that is not placed now reports
                    // Integer.MAX_VALUE, so root gets O() and C() and the child's p0 runs, with
                    // q.o0(false) first if c is set or ec0.v holds.
                    if (childNodeChain.p.k != child.v()) {
                        root.O();
                        root.C();
                        if (child.v() == Integer.MAX_VALUE) {
                            if (childNodeChain.c || ec0.v(child)) {
                                childNodeChain.q.o0(false);
                            }

                            childNodeChain.p.p0();
                        }
                    }
                }

                children = root.y();
                content = children.d;
                size = children.f;
                for (int i = 0; i < size; ++i) {
                    // The c flag on each child's z is cleared once the pass is finished.
                    ac0 alignmentLines = ((zb0) content[i]).J.p.z;
                    alignmentLines.c = false;
                }

                return unit;
            }
            case 1: {
                coordinator.i.a().e(coordinator.D);
                return unit;
            }
            default: {
                // The placement scope comes from a().t.o when present, otherwise from the m5 that
                // cc0.a returns for the root.
                dc0 nodeChain = coordinator.i;
                tv0 scope;
                nh0 placementScopeState = nodeChain.a().t;
                if (placementScopeState != null) {
                    scope = placementScopeState.o;
                } else {
                    scope = null;
                }

                if (scope == null) {
                    scope = ((m5) cc0.a(nodeChain.a)).getPlacementScope();
                }

                m20 layer = coordinator.I;
                if (layer == null) {
                    uv0 placementSite = nodeChain.a();
                    long position = coordinator.J;
                    float zIndex = coordinator.K;
                    tv0.a(scope, placementSite);
                    placementSite.i0(f80.c(position, placementSite.h), zIndex, null);
                } else {
                    uv0 placementSite = nodeChain.a();
                    long position = coordinator.J;
                    float zIndex = coordinator.K;
                    tv0.a(scope, placementSite);
                    placementSite.i0(f80.c(position, placementSite.h), zIndex, layer);
                }
                return unit;
            }
        }
    }
}
