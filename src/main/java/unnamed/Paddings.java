package unnamed;

import androidx.compose.ui.Modifier;

/** Padding in dp. */
public final class Paddings {
    public static Modifier padding(Modifier modifier, float allDp) {
        return ComposeWrappers.paddingAll(modifier, allDp);
    }

    public static Modifier padding(Modifier modifier, float horizontalDp, float verticalDp) {
        return ComposeWrappers.padding(modifier, horizontalDp, verticalDp);
    }

    /** Start, top and end padding; bit i of the mask leaves edge i at 0. */
    public static Modifier paddingDefaults(Modifier modifier, float start, float top, float end, int defaults) {
        return ComposeWrappers.paddingEdges(modifier, (defaults & 1) != 0 ? 0F : start, (defaults & 2) != 0 ? 0F : top,
                (defaults & 4) != 0 ? 0F : end, 0F);
    }
}
