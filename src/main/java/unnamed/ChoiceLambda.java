package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Clicks that set a state: kind 0 clears it, 15 goes back home, 16 opens the apps route; kind 19 closes a flag (false), kind 20 opens it (true). */
public final class ChoiceLambda implements Function0<Unit> {
    public final MutableState state;
    public final int kind;

    public ChoiceLambda(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            state.setValue(null);
        } else if (kind == 15) {
            state.setValue("home");
        } else if (kind == 16) {
            state.setValue("apps");
        } else {
            state.setValue(kind == 20);
        }
        return Unit.INSTANCE;
    }
}
