/*
 * Carries the arguments of one MainActivity.appSelectionScreen call, so Compose can run that call
 * again when its restart scope is invalidated. The fields are set once in the constructor and
 * never change, so a restart replays exactly the values of the first call. The Integer argument
 * that Compose passes is not used.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talderix.app.MainActivity;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes MainActivity.appSelectionScreen with the arguments it had. */
public final class AppSelectionRestart implements Function2<Composer, Integer, Unit> {
    public final MainActivity activity;
    public final UiStrings strings;
    public final List apps;
    public final String query;
    public final Function1 onQueryChange;
    public final Set selectedPackages;
    public final Function2 onToggle;
    public final Function0 onBack;
    public final int changed;

    public AppSelectionRestart(MainActivity activity, UiStrings strings, List apps, String query, Function1 onQueryChange, Set selectedPackages, Function2 onToggle, Function0 onBack, int changed) {
        this.activity = activity;
        this.strings = strings;
        this.apps = apps;
        this.query = query;
        this.onQueryChange = onQueryChange;
        this.selectedPackages = selectedPackages;
        this.onToggle = onToggle;
        this.onBack = onBack;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The stored changed flags get their lowest bit set and go through updateChangedFlags
        // before they reach appSelectionScreen, together with this restart's composer.
        activity.appSelectionScreen(strings, apps, query, onQueryChange, selectedPackages, onToggle, onBack, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
