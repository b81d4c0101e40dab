/*
 * Builds the country menu's contents inside a Column scope by handing the captured server lists,
 * loading flag, note, language, callbacks and expanded state to HomeParts.serverMenu. All fields
 * are final, so each instance always draws the values it was built with. expanded is a
 * MutableState, so writes to it reach every holder of that state.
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

/** The country menu's items. */
public final class ServersLambda implements Function3<ColumnScope, Composer, Integer, Unit> {
    public final boolean loading;
    public final List standardServers;
    public final List russiaServers;
    public final String serversError;
    public final Function0 onRefresh;
    public final String serversNote;
    public final String language;
    public final Function1 onPick;
    public final MutableState expanded;

    public ServersLambda(boolean loading, List standardServers, List russiaServers, String serversError, Function0 onRefresh, String serversNote, String language, Function1 onPick, MutableState expanded) {
        this.loading = loading;
        this.standardServers = standardServers;
        this.russiaServers = russiaServers;
        this.serversError = serversError;
        this.onRefresh = onRefresh;
        this.serversNote = serversNote;
        this.language = language;
        this.onPick = onPick;
        this.expanded = expanded;
    }

    @Override
    public Unit invoke(ColumnScope scope, Composer composer, Integer changed) {
        // Bit 4 is the unchanged bit of the slot after the scope. The menu is skipped only when
        // bit 4 is set, bit 0 is clear and the composer is skipping. For example, changed 16
        // skips, while 17 or 0 redraws.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            HomeParts.serverMenu(loading, standardServers, russiaServers, onRefresh, serversNote, language, onPick, expanded, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
