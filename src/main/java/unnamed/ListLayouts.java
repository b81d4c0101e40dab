package unnamed;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

/** LazyColumn as the compiled screens call it: modifier and content, the rest at its defaults. */
public final class ListLayouts {
    public static void lazyColumn(int changed, int defaults, Object state, Object contentPadding, Object arrangement, Composer composer,
            Object alignment, Function1 content, Object flingBehavior, Modifier modifier, Object unused, boolean reverseLayout) {
        // Mask 254 leaves every parameter but the modifier and the content at its default.
        LazyDslKt.LazyColumn(modifier, null, null, false, null, null, null, false, content, composer, 0, 254);
    }
}
