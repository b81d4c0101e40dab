/*
 * Static entry points the compiled screens call for dialogs: the alert dialog forwards every
 * argument to ComposeWrappers.alertDialog, while text and button forward to HomeParts with changed
 * flags of 0.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** material3 AlertDialog for the compiled screens (ComposeWrappers.alertDialog), with its text and button. */
public final class Dialogs {
    public static void alertDialog(Function0 onDismiss, Function2 confirm, Modifier modifier, Function2 dismiss, Function2 title, Function2 text,
            Function2 icon, long containerColor, long iconColor, long titleColor, long textColor, Object properties, Composer composer,
            int changed, int changed1, int defaults) {
        ComposeWrappers.alertDialog(onDismiss, confirm, modifier, dismiss, title, text, icon, containerColor, iconColor, titleColor, textColor,
                properties, composer, changed, changed1, defaults);
    }

    public static void text(String text, Composer composer) {
        // Flags of 0 give Compose no stability hints, so the callee compares its arguments itself.
        HomeParts.dialogText(text, composer, 0);
    }

    public static void button(String label, Function0 onClick, Composer composer) {
        HomeParts.dialogButton(label, onClick, composer, 0);
    }
}
