/*
 * Column content lambda for the home status panel. It hands the captured strings, activity,
 * connection flag, expired-access flag and status text to HomeParts.statusPanel. All fields are
 * final, so new panel state needs a new instance. It skips only when the change mask and the
 * composer both allow it.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.talderix.app.MainActivity;
import com.talderix.app.network.ApiClient;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** The home status panel. */
public final class PanelLambda implements Function3<ColumnScope, Composer, Integer, Unit> {
    public final UiStrings strings;
    public final MainActivity activity;
    public final boolean connected;
    public final boolean accessExpired;
    public final String language;
    public final String statusText;

    public PanelLambda(UiStrings strings, MainActivity activity, boolean connected, boolean accessExpired, String language, String statusText) {
        this.strings = strings;
        this.activity = activity;
        this.connected = connected;
        this.accessExpired = accessExpired;
        this.language = language;
        this.statusText = statusText;
    }

    @Override
    public Unit invoke(ColumnScope scope, Composer composer, Integer changed) {
        // changed 16 with a skipping composer ends the group without drawing. A value such as 17,
        // with bit 0 set, always redraws.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // Passes changed 0, so statusPanel gets no change bits from this lambda and decides
            // for itself what to skip.
            HomeParts.statusPanel(strings, activity, connected, accessExpired, statusText, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
