/*
 * Draws one of two bodies as a composable lambda: an account info card's title and rows, or the
 * home screen's label for a server in a language. Which constructor ran decides it, since only the
 * second sets rows.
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

/** The home country button's label for the chosen server; with (kind, title, rows) an account info card's body. */
public final class HeaderLambda implements Function3<Object, Composer, Integer, Unit> {
    public final ApiClient.Server server;
    public final String language;

    public final String title;
    public final List rows;

    public HeaderLambda(ApiClient.Server server, String language) {
        this.server = server;
        this.language = language;
        this.title = null;
        this.rows = null;
    }

    public HeaderLambda(int kind, String title, List rows) {
        this.server = null;
        this.language = null;
        this.title = title;
        this.rows = rows;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed) {
        // The body is skipped only when the masked flags equal 16, meaning no reported change, and
        // the composer allows skipping.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // Non-null rows pick the info card even with a null title; the second constructor
            // given null rows falls through to the server label with a null server and language.
            if (rows != null) {
                AccountParts.infoCardBody(title, rows, composer, 0);
            } else {
                HomeParts.serverLabel(server, language, composer, 0);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
