/*
 * Draws the support field's placeholder text at 14 sp in SupportScreen.noteColor, picking the
 * Russian or the English string from the russian flag.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The support message field's placeholder. */
public final class SupportHint implements Function2<Composer, Integer, Unit> {
    public final boolean russian;

    public SupportHint(boolean russian) {
        this.russian = russian;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The text is redrawn unless bit 0 is clear, bit 1 marks no change and the composer is
        // skipping. For example, changed 2 skips, while 0 or 3 redraws.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            TextLabel.text(russian ? "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435" : "Message", null, SupportScreen.noteColor,
                    TextUnitKt.getSp(14), null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 2048);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
