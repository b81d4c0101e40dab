package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Clicks that set a flag state: kind 19 closes (false), kind 20 opens (true). */
public final class ChoiceLambda implements Function0<Unit> {
    public final MutableState state;
    public final int kind;

    public ChoiceLambda(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        state.setValue(kind == 20);
        return Unit.INSTANCE;
    }
}
