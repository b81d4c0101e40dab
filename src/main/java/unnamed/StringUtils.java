package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality, and Box for the compiled screens. */
public final class StringUtils {
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void box(Modifier modifier, Alignment alignment, Function3 content, Composer composer, int changed) {
        ComposeWrappers.box(modifier, alignment, content, composer, changed);
    }
}
