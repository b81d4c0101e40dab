/*
 * Three shared font weights, fixed when the class loads: heading and emphasized are both bold, and
 * strong is semi-bold.
 */
package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Font weights of the compiled screens. */
public final class TextWeight {
    public static final FontWeight heading = FontWeight.Companion.getBold();
    public static final FontWeight emphasized = FontWeight.Companion.getBold();
    public static final FontWeight strong = FontWeight.Companion.getSemiBold();
}
