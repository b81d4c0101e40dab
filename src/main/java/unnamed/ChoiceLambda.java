package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Clicks that set a state: kinds 0 and 17 clear it, 9 opens the settings route, 10 and 15 go back
 * home, 11 to 14 back to the account, 16 opens the apps route; kinds 8 and 19 close a flag (false),
 * kind 20 opens it (true).
 */
public final class ChoiceLambda implements Function0<Unit> {
    public final MutableState state;
    public final int kind;

    public ChoiceLambda(MutableState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 0 || kind == 17) {
            state.setValue(null);
        } else if (kind == 9) {
            state.setValue("settings");
        } else if (kind >= 11 && kind <= 14) {
            state.setValue("account");
        } else if (kind == 10 || kind == 15) {
            state.setValue("home");
        } else if (kind == 16) {
            state.setValue("apps");
        } else {
            state.setValue(kind == 20);
        }
        return Unit.INSTANCE;
    }
}
