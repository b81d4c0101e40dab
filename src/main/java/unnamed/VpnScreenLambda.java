/*
 * Two-argument lambda whose kind selects one of six behaviours over three stored objects. Kinds 0
 * to 2 and 4 are composable bodies: a positioned box node, a box call, a styled container and an
 * icon button. Kind 3 toggles a package in the stored exclusion set and refreshes two states. Any
 * other kind feeds scroll deltas through a scroll session. The types of target, state and payload
 * depend on kind, so each constructor must pair them with a matching kind or the casts fail.
 */
package unnamed;

import com.talderix.app.MainActivity;

import java.util.Set;

public final class VpnScreenLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final Object state;
    public final Object payload;

    public VpnScreenLambda(Object target, Object state, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.payload = payload;
    }

    /**
     * Fixes kind 4, storing the state, screen model and activity.
     */
    public VpnScreenLambda(MutableState state, ScreenModel target, MainActivity payload) {
        this.kind = 4;
        this.state = state;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The fourth argument is not stored.
     */
    public VpnScreenLambda(Layout target, Object state, ComposableBody payload, int ignored, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        EmptyMarker empty = ComposeEmptyMarker.empty;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Layout layout = (Layout) this.target;
                MutableState mutableState = (MutableState) this.state;
                ComposableBody content = (ComposableBody) this.payload;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                // Same flag check as the other composable kinds: the second argument is false only
                // when flags & 3 is 2.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    Object callback = composer.rememberedValue();
                    // The position callback is created once as a StateSetter over the stored
                    // state, then reused on every pass.
                    if (callback == empty) {
                        callback = new StateSetter(mutableState, 0);
                        composer.updateRememberedValue(callback);
                    }
                    Layout positioned = AppLogger.onPositioned(layout, (DragCallback) callback);
                    MeasurePolicy measurePolicy = BoxLayouts.measurePolicy(ApiClient.TOP_LEFT_ALIGNMENT, true);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    cv0 localMap = composer.getCurrentCompositionLocalMap();
                    Layout materialized = DeviceIdProvider.materializeModifier(composer, positioned);
                    NodeCompanion.instance.getClass();
                    ComposeNodeFactory composeNodeFactory = ComposeNodes.factory;
                    composer.startReusableNode();
                    // The node is created on insert and reused otherwise. The setters run before
                    // the content is composed inside it, and end(true) closes it.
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
                    content.invoke(composer, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Layout layout = (Layout) this.target;
                Alignment2 alignment = (Alignment2) this.state;
                ComposableBody content = (ComposableBody) this.payload;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The incoming flags are ignored; a fixed 3127 goes through updateChangedFlags
                // instead.
                b90.box(layout, alignment, content, composer, ResourceIds.updateChangedFlags(3127));
                return unit;
            }
            case 2: {
                Layout layout = (Layout) this.target;
                ContentStyle style = (ContentStyle) this.state;
                ComposableBody content = (ComposableBody) this.payload;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // Same pattern, with fixed flags of 385.
                a90.styledContainer(layout, style, content, composer, ResourceIds.updateChangedFlags(385));
                return unit;
            }
            case 3: {
                MainActivity mainActivity = (MainActivity) this.target;
                MutableState excludedState = (MutableState) this.state;
                MutableState changeState = (MutableState) this.payload;
                String packageName = (String) p1;
                boolean booleanValue = (Boolean) p2;
                int i = MainActivity.defaultFlags;
                // A null package name throws NullPointerException before anything is stored.
                packageName.getClass();
                // Works on a separate set so the current exclusions can be edited by add or
                // remove. Adding a name already present, or removing an absent one, leaves the set
                // unchanged.
                Set excluded = ik.toMutableSet((Iterable) DeviceIdProvider.getExcludedPackages(mainActivity));
                if (booleanValue) {
                    excluded.add(packageName);
                } else {
                    excluded.remove(packageName);
                }
                // apply writes the edited set under the exclusions key and returns without waiting
                // for the disk write. The state is then reloaded through the reader rather than
                // taken from the local set.
                mainActivity.getSharedPreferences("talderix_exclusions", 0).edit().putStringSet("excluded_packages", excluded).apply();
                excludedState.setValue(DeviceIdProvider.getExcludedPackages(mainActivity));
                changeState.setValue("changed");
                return unit;
            }
            case 4: {
                MutableState mutableState = (MutableState) this.state;
                ScreenModel screenModel = (ScreenModel) this.target;
                MainActivity mainActivity = (MainActivity) this.payload;
                Composer composer = (Composer) p1;
                int flags = (Integer) p2;
                int i = MainActivity.defaultFlags;
                if (composer.shouldExecute(1 & flags, (flags & 3) != 2)) {
                    Object onClick = composer.rememberedValue();
                    // The click handler is built once as a kind-18 ChoiceLambda over the stored
                    // state and reused afterwards.
                    if (onClick == empty) {
                        onClick = new ChoiceLambda(mutableState, 18);
                        composer.updateRememberedValue(onClick);
                    }
                    f30.iconButton((ComposableFunction) onClick, null, false, null, null, null, ComposableLambdas.rememberLambda(185720499, new ActivityMenuContent(screenModel, mainActivity, 0), composer), composer, 1572870, 62);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                FloatRef floatRef = (FloatRef) this.target;
                ScrollLogic logic = (ScrollLogic) this.state;
                ScrollSession session = (ScrollSession) this.payload;
                float delta = (Float) p1;
                ((Float) p2).floatValue();
                // p1 is treated as a running total. The part already consumed is subtracted, then
                // the rest is reversed for direction and turned into an offset. For example, a
                // delta of 30 with 10 already consumed dispatches 20.
                long offset = logic.toOffset(logic.reverseIfNeeded(delta - floatRef.element));
                ScrollLogic sessionLogic = session.logic;
                // The consumed amount is converted back and reversed again so it matches p1's
                // direction before it is added. If all 20 are used, the total becomes 30, and a
                // next call with 45 dispatches 15.
                float consumed = logic.reverseIfNeeded(logic.toFloat(sessionLogic.dispatchScroll(sessionLogic.scope, offset, 1)));
                floatRef.element += consumed;
                return unit;
            }
        }
    }
}
