/*
 * Supplies the content of an account-screen button as a composable lambda, drawing a label picked
 * by kind from the captured strings, or skipping when Compose reports no change.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.talderix.app.ui.account.AccountStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** A button label of the account screens: kind 2 signs out, the others retry. */
public final class ContentLambda implements Function3<Object, Composer, Integer, Unit> {
    public final AccountStrings strings;
    public final int kind;

    public ContentLambda(AccountStrings strings, int kind) {
        this.strings = strings;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed) {
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // Any kind other than 2, including unknown ones, gets the retry label.
            AccountParts.label(kind == 2 ? strings.getLogout() : strings.getRetry(), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
