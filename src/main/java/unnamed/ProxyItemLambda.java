/*
 * Content lambda for the settings screen's console proxy card. It passes the captured busy and
 * running flags, the toggle and info callbacks, the status, the title and the action text to
 * AccountParts.consoleProxy with changed 0. The scope argument is typed Object and plays no part
 * in drawing.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.talderix.app.ui.account.AccountStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The settings screen's console proxy card. */
public final class ProxyItemLambda implements Function3<Object, Composer, Integer, Unit> {
    public final boolean busy;
    public final boolean running;
    public final Function0 onToggle;
    public final String status;
    public final Function0 onInfo;
    public final String title;
    public final String action;

    public ProxyItemLambda(boolean busy, boolean running, Function0 onToggle, String status, Function0 onInfo, String title, String action) {
        this.busy = busy;
        this.running = running;
        this.onToggle = onToggle;
        this.status = status;
        this.onInfo = onInfo;
        this.title = title;
        this.action = action;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed) {
        // changed 16 with a skipping composer skips the card. Otherwise, for example with 17 or 0,
        // the card is drawn.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            AccountParts.consoleProxy(busy, running, onToggle, status, onInfo, title, action, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
