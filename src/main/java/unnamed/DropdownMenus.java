package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** material3 DropdownMenu as the compiled home screen calls it: open flag, dismissal, items. */
public final class DropdownMenus {
    public static void menu(boolean expanded, Function0 onDismissRequest, Object modifier, long offset, Object scrollState,
            Object properties, Object shape, long containerColor, float tonalElevation, Function3 content, Composer composer, int changed) {
        ComposeWrappers.menu(expanded, onDismissRequest, content, composer, 0);
    }
}
