/*
 * Acts as one of two composable lambdas chosen by kind. Kind 12 replays noticeCard with its saved
 * flags and ignores changedArg. Any other kind draws the search placeholder in the activity's
 * muted color at 14 sp. The four-argument constructor supplies the notice and flags for the
 * replay. The three-argument one supplies the strings and leaves changed at 0.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.TextUnitKt;

import com.talderix.app.MainActivity;
import com.talderix.app.ui.home.HomeMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambdas of MainActivity: kind 11 is the app search field's placeholder, kind 12
 * recomposes noticeCard with the arguments it had.
 */
public final class ScreenLambda implements Function2<Composer, Integer, Unit> {
    public final int kind;
    public final int changed;
    public final UiStrings strings;
    public final MainActivity activity;
    public final HomeMessage notice;

    public ScreenLambda(int kind, UiStrings strings, MainActivity activity) {
        this.kind = kind;
        this.changed = 0;
        this.strings = strings;
        this.activity = activity;
        this.notice = null;
    }

    public ScreenLambda(int changed, int kind, MainActivity activity, HomeMessage notice) {
        this.kind = kind;
        this.changed = changed;
        this.strings = null;
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public Unit invoke(Composer composer, Integer changedArg) {
        if (kind == 12) {
            activity.noticeCard(notice, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        } else if ((changedArg & 3) != 2 || !composer.getSkipping()) {
            TextLabel.text(strings.searchApps, null, activity.colorMuted, TextUnitKt.getSp(14), null, 0L, 0L, 0, false, 1, 0, null,
                    composer, 0, 0, 2048);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
