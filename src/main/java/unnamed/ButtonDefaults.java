package unnamed;

import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;

/** Button colours from a container and a content colour. */
public final class ButtonDefaults {
    public static ButtonColors colors(long container, long content, Composer composer) {
        return ComposeWrappers.buttonColors(container, content, composer, 0);
    }
}
