/*
 * Composable lambda for a popup body, chosen by kind. Any kind other than 0 provides a true flag
 * local and wraps a kind 0 instance that shares the same popup layout and content state. Kind 0
 * emits one layout node whose modifier adds semantics and a size listener on the popup layout. It
 * keeps the node at zero alpha until a position can be computed, then runs the current content
 * inside the node. Remembered values are read in a fixed order on every pass, so that order must
 * stay stable.
 */
package unnamed;

public final class IconAlphaContent extends LambdaBase implements Function2 {
    public final int kind;
    public final MutableState content;
    public final PopupWindowLayout popupLayout;

    public IconAlphaContent(PopupWindowLayout popupLayout, MutableState content, int kind) {
        super(2);
        this.kind = kind;
        this.popupLayout = popupLayout;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        EmptyMarker empty = ComposeEmptyMarker.empty;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int flags = ((Number) p2).intValue();
                // The second argument is false only when the low two flag bits are exactly 2. For
                // example, flags 6 gives 6 & 3 = 2 and so false, while flags 3 gives true.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    Object semanticsBlock = composer.rememberedValue();
                    if (semanticsBlock == empty) {
                        semanticsBlock = SharedLambda.popupSemantics;
                        composer.updateRememberedValue(semanticsBlock);
                    }
                    Layout semantics = SemanticsModifiers.semantics(FillModifier.INSTANCE, (DragCallback) semanticsBlock);
                    PopupWindowLayout layout = this.popupLayout;
                    boolean layoutChanged = composer.changedInstance(layout);
                    Object sizeCallback = composer.rememberedValue();
                    // The size callback is rebuilt when the composer reports a different popup
                    // layout instance, so it never targets an earlier layout; otherwise the
                    // remembered callback is reused.
                    if (layoutChanged || sizeCallback == empty) {
                        sizeCallback = new PopupSizeLambda(layout, 1);
                        composer.updateRememberedValue(sizeCallback);
                    }
                    Layout sized = DeviceIdProvider.onSizeChanged(semantics, (DragCallback) sizeCallback);
                    // Content stays invisible until the popup position can be calculated
                    float alpha = layout.getCanCalculatePosition() ? 1.0f : 0.0f;
                    // At alpha 1 no graphics layer is added, so the visible case keeps a shorter
                    // modifier chain.
                    if (alpha != 1.0f) {
                        sized = AnimatableFactory.graphicsLayer(sized, 0.0f, 0.0f, alpha, null, 520187);
                    }
                    LocalKey localTag = PopupLocals.localTag;
                    // The content state is read during composition, so a change to it recomposes
                    // this body.
                    Function2 function2 = (Function2) this.content.getValue();
                    Object policy = composer.rememberedValue();
                    if (policy == empty) {
                        policy = MeasurePolicies.popup;
                        composer.updateRememberedValue(policy);
                    }
                    MeasurePolicy measurePolicy = (MeasurePolicy) policy;
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    cv0 localMap = composer.getCurrentCompositionLocalMap();
                    Layout materialized = DeviceIdProvider.materializeModifier(composer, sized);
                    NodeCompanion.instance.getClass();
                    ComposeNodeFactory composeNodeFactory = ComposeNodes.factory;
                    composer.startReusableNode();
                    // A new node is created only while inserting; later passes reuse the existing
                    // node. The setters below then apply its policy, locals, key hash, attach hook
                    // and modifier.
                    if (composer.inserting) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ec0.update(composer, ComposeNodes.setMeasurePolicy, measurePolicy);
                    ec0.update(composer, ComposeNodes.setLocalMap, localMap);
                    ec0.updateKeyHash(composer, Integer.valueOf(keyHash), ComposeNodes.setKeyHash);
                    ec0.runAttach(composer, ComposeNodes.attachHook);
                    ec0.update(composer, ComposeNodes.setModifier, materialized);
                    // Content is composed between startReusableNode and end(true), so the nodes it
                    // emits become children of this node.
                    function2.invoke(composer, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int flags = ((Number) p2).intValue();
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    b90.provideLocal(PopupLocals.localFlag.provides(Boolean.TRUE), ComposableLambdas.rememberLambda(1022273628, new IconAlphaContent(this.popupLayout, this.content, 0), composer), composer, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
