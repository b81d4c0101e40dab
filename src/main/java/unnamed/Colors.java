package unnamed;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

/** Size modifiers of the compiled home screen; sizes in dp. */
public final class Colors {
    public static final Modifier fullWidth = Modifier.Companion;

    public static Modifier fillMaxWidth(Modifier modifier, float fraction) {
        return SizeKt.fillMaxWidth(modifier, fraction);
    }

    public static Modifier widthAtMost(Modifier modifier, float maxDp) {
        return ComposeWrappers.widthAtMost(modifier, maxDp);
    }

    public static Modifier height(Modifier modifier, float heightDp) {
        return ComposeWrappers.height(modifier, heightDp);
    }

    public static Modifier size(Modifier modifier, float sizeDp) {
        return ComposeWrappers.size(modifier, sizeDp);
    }

    /** The mask 2 leaves the maximum unbounded. */
    public static Modifier heightAtLeast(Modifier modifier, float minDp, int defaults) {
        return ComposeWrappers.heightIn(modifier, minDp);
    }
}
