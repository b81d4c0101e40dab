/*
 * Composable content lambda that provides a content colour to the shape content it wraps: the
 * disabled colour when not enabled, the enabled colour otherwise.
 */
package unnamed;

public final class Badge implements BinaryFunction {
    public final StateColors colors;
    public final boolean enabled;
    public final ComposableBlock shape;

    public Badge(StateColors colors, boolean enabled, ComposableBlock shape) {
        this.colors = colors;
        this.enabled = enabled;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int intValue = ((Number) obj2).intValue();
        int useDisabled = 1;
        // The low bits of the changed flags decide whether this call runs or skips to its group
        // end; both replace groups are opened and closed at once with no content.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            composer.startReplaceGroup(-864293207);
            composer.end(false);
            LocalValueKey colorKey = ContentLocals.contentColor;
            if (this.enabled) {
                useDisabled = 0;
            }
            StateColors colors = this.colors;
            CoreUtils.provideLocal(colorKey.provides(new ColorValue(useDisabled != 0 ? colors.disabledColor : colors.enabledColor)), ComposableLambdas.rememberLambda(-893579015, new SlotLambda(1, this.shape), composer), composer, 56);
            composer.startReplaceGroup(-863072055);
            composer.end(false);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
