/*
 * Composable content lambda that draws one AccountParts.linkRow from its four stored values; the
 * Object scope argument is never used.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.talderix.app.ui.account.AccountStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** A link row card of the account screens. */
public final class LinkLambda implements Function3<Object, Composer, Integer, Unit> {
    public final String keyText;
    public final Function0 onClick;
    public final boolean checked;
    public final String detail;

    public LinkLambda(String keyText, Function0 onClick, boolean checked, String detail) {
        this.keyText = keyText;
        this.onClick = onClick;
        this.checked = checked;
        this.detail = detail;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed) {
        // linkRow runs unless the composer is skipping and changed & 17 is exactly 16. With
        // changed 16 while skipping, the group is skipped. With changed 17 or 0, the row is drawn
        // whatever the skipping state.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            AccountParts.linkRow(keyText, onClick, checked, detail, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
