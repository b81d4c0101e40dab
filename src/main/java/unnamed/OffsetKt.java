package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Updater steps of the inlined layout-node emission, and Spacer. */
public final class OffsetKt {
    public static void set(Composer composer, Function2 setter, Object value) {
        NodeUpdates.set(composer, setter, value);
    }

    public static void setKeyHash(Composer composer, Integer keyHash, Function2 setter) {
        NodeUpdates.setKeyHash(composer, keyHash, setter);
    }

    public static void apply(Composer composer, Function1 block) {
        NodeUpdates.apply(composer, block);
    }

    public static void spacer(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}
