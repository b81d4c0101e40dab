package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The home primary button's click: with no country ready (and neither connected nor expired) it
 * opens the country menu, otherwise it runs the primary action (connect, disconnect, restore).
 */
public final class ToggleLambda implements Function0<Unit> {
    public final boolean connected;
    public final boolean accessExpired;
    public final boolean serverReady;
    public final Function0 onPrimaryClick;
    public final MutableState expanded;

    public ToggleLambda(boolean connected, boolean accessExpired, boolean serverReady, Function0 onPrimaryClick, MutableState expanded) {
        this.connected = connected;
        this.accessExpired = accessExpired;
        this.serverReady = serverReady;
        this.onPrimaryClick = onPrimaryClick;
        this.expanded = expanded;
    }

    @Override
    public Unit invoke() {
        if (!connected && !accessExpired && !serverReady) {
            expanded.setValue(Boolean.TRUE);
        } else {
            onPrimaryClick.invoke();
        }
        return Unit.INSTANCE;
    }
}
