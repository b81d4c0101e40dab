/*
 * Click handler for a language button: kind 4 passes "ru" to onLanguageChange, and any other kind,
 * not only 5, passes "en".
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A language button's click: kind 4 chooses "ru", kind 5 "en". */
public final class ClickLambda implements Function0<Unit> {
    public final Function1 onLanguageChange;
    public final int kind;

    public ClickLambda(Function1 onLanguageChange, int kind) {
        this.onLanguageChange = onLanguageChange;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        onLanguageChange.invoke(kind == 4 ? "ru" : "en");
        return Unit.INSTANCE;
    }
}
