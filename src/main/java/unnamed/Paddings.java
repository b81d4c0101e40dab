package unnamed;

import androidx.compose.ui.Modifier;

/** Horizontal and vertical padding in dp. */
public final class Paddings {
    public static Modifier padding(Modifier modifier, float horizontalDp, float verticalDp) {
        return ComposeWrappers.padding(modifier, horizontalDp, verticalDp);
    }
}
