/*
 * Exposes the account icon's composable content, and a vertical-scroll modifier helper that
 * delegates to ComposeWrappers.scroll.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.talderix.app.ComposableSingletonsMainActivityKt;

/** Vertical scrolling, and the home header's account icon. */
public final class ThemeAccess {
    /**
     * The cast through Object runs when the class loads, and it throws ClassCastException there if
     * accountIcon is not a ComposableLambda.
     */
    public static final ComposableLambda iconContent = (ComposableLambda) (Object) ComposableSingletonsMainActivityKt.accountIcon;

    public static Modifier scroll(Modifier modifier, ScrollState state) {
        return ComposeWrappers.scroll(modifier, state);
    }
}
