package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

/** LazyColumn as the compiled screens call it: modifier, item spacing and content, the rest at its defaults. */
public final class ListLayouts {
    public static void lazyColumn(int changed, int defaults, Object state, Object contentPadding, Object arrangement, Composer composer,
            Object alignment, Function1 content, Object flingBehavior, Modifier modifier, Object unused, boolean reverseLayout) {
        // The mask leaves every parameter but the modifier, the arrangement (when given) and the content at its default.
        Modifier given = modifier != null ? modifier : Modifier.Companion;
        LazyDslKt.LazyColumn(given, null, null, false, (Arrangement.Vertical) arrangement, null, null, false, content, composer, 0,
                arrangement != null ? 238 : 254);
    }
}
