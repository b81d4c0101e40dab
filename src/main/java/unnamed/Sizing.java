/*
 * Static helpers that extend a given modifier chain with size constraints and return the result.
 * Fractions run from 0 to 1, and sizes are dp floats.
 */
package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

/** Size modifiers; heights in dp. */
public final class Sizing {
    /**
     * Built once at class load, with fraction 1.0 so it fills all the available space.
     */
    public static final Modifier FILL_MAX_SIZE = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);

    /**
     * A fraction of 1.0 takes the full available width, and 0.5 takes half of it.
     */
    public static Modifier fillMaxWidth(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier height(Modifier modifier, float heightDp) {
        return ComposeWrappers.height(modifier, heightDp);
    }

    public static Modifier size(Modifier modifier, float sizeDp) {
        return ComposeWrappers.size(modifier, sizeDp);
    }

    public static Modifier widthAtMost(Modifier modifier, float maxDp) {
        return ComposeWrappers.widthAtMost(modifier, maxDp);
    }

    /** The mask 2 leaves the maximum unbounded. */
    public static Modifier heightIn(Modifier modifier, float minDp, int defaults) {
        return ComposeWrappers.heightIn(modifier, minDp);
    }
}
