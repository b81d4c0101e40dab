/*
 * A composable row content that draws its text through HomeParts.buttonLabel, or skips its group
 * when the composer reports that nothing changed.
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

/** Kind 7: a button's bold label. */
public final class TextLambda implements Function3<RowScope, Composer, Integer, Unit> {
    public final int kind;
    public final String text;

    public TextLambda(int kind, String text) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public Unit invoke(RowScope scope, Composer composer, Integer changed) {
        // The previous output is reused only when the flags masked by 17 equal 16 and the composer
        // is skipping: changed 16 skips, while 0 gives 0 and 17 gives 17, so both draw the label.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            HomeParts.buttonLabel(text, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
