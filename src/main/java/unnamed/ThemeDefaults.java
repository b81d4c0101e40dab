package unnamed;

import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

/**
 * Alignments and text-field colours of the compiled screens, delegating to Compose's public API.
 * (Its R8-merged defaultConfig, a composable singleton whose content lambda is not in the tree
 * and which nothing reads, is left out.)
 */
public abstract class ThemeDefaults {
    public static final Alignment.Horizontal alignStart = Alignment.Companion.getStart();
    public static final Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
    public static final Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
    public static final Alignment topStart = Alignment.Companion.getTopStart();
    public static final Alignment boxAlignment = Alignment.Companion.getTopCenter();

    public static TextFieldColors textFieldColors(long focusedText, long unfocusedText, long placeholder, long focusedContainer,
            long unfocusedContainer, long disabledContainer, long cursor, long focusedIndicator, long unfocusedIndicator,
            long unused1, long unused2, long focusedLabel, long unfocusedLabel, Composer composer, int changed) {
        return ComposeWrappers.textFieldColors(focusedText, unfocusedText, placeholder, focusedContainer, unfocusedContainer,
                disabledContainer, cursor, focusedIndicator, unfocusedIndicator, focusedLabel, unfocusedLabel, composer, 0, 0);
    }
}
