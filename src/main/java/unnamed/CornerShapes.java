package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShape;

/** RoundedCornerShape of a radius in dp. */
public final class CornerShapes {
    public static RoundedCornerShape rounded(float radiusDp) {
        return ComposeWrappers.rounded(radiusDp);
    }
}
