package unnamed;

import androidx.compose.ui.unit.TextUnitKt;

/** Text sizes in sp, as packed TextUnit longs. */
public final class DurationKt {
    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }
}
