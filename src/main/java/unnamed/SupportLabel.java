package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The support screen's small contents: kind 0 the back arrow, 2 the info card's text, 3 the
 * diagnostics button, 4 the retry button, 5 the send button; Russian or English.
 */
public final class SupportLabel implements Function3<Object, Composer, Integer, Unit> {
    public final int kind;
    public final boolean russian;

    public SupportLabel(int kind, boolean russian) {
        this.kind = kind;
        this.russian = russian;
    }

    /** Kind 0, handed on as a Function2 of its own: Kotlin reads an object that is both a Function2 and a Function3 as arity 2. */
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            AppRootKt.backIcon(russian ? "\u041d\u0430\u0437\u0430\u0434" : "Back", SupportScreen.titleColor, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Object scope, Composer composer, Integer changed) {
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            HomeParts.supportLabel(kind, russian, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
