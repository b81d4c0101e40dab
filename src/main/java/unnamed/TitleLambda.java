/*
 * A composable row content that draws a language button's label through HomeParts.languageLabel,
 * marked as selected when it matches the current language.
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

/** A language button's label: kind 0 is RU, kind 1 is EN. */
public final class TitleLambda implements Function3<RowScope, Composer, Integer, Unit> {
    public final String language;
    public final MainActivity activity;
    public final int kind;

    public TitleLambda(String language, MainActivity activity, int kind) {
        this.language = language;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(RowScope scope, Composer composer, Integer changed) {
        // Only flags masked by 17 that equal 16, while the composer is skipping, reuse the
        // previous output; any other value redraws the label.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // Any kind other than 0 counts as EN, so language "ru" with kind 1 draws EN
            // unselected; language must be non-null because equals is called on it, and the
            // comparison is case-sensitive.
            HomeParts.languageLabel(kind == 0 ? "RU" : "EN", language.equals(kind == 0 ? "ru" : "en"), activity, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
