/*
 * Draws one piece of the payment dialog's text by passing the kind and language unchanged to
 * AccountParts.dialogText.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The payment dialog's title (kind 0) and text (kind 1). */
public final class DialogTextLambda implements Function2<Composer, Integer, Unit> {
    public final int kind;
    public final String language;

    public DialogTextLambda(int kind, String language) {
        this.kind = kind;
        this.language = language;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Skipped only when the flags report no change and the composer allows it; skipToGroupEnd
        // then keeps the earlier output.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            AccountParts.dialogText(kind, language, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
