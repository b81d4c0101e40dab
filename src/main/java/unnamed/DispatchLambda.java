/*
 * A zero-argument callback whose integer opcode picks the work and whose single payload is cast to
 * the type that work needs. Opcode 2 builds the starting UI language as observable Compose state,
 * taken from saved preferences or else from the system locale. Opcode 11 opens a picker limited to
 * images. Any other opcode throws.
 */
package unnamed;


import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.SnapshotStateKt;

import com.talderix.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class DispatchLambda implements Function0
{

    /**
     * Only 2 and 11 are handled in invoke; any other value ends in IllegalArgumentException.
     */
    public final int opcode;
    /**
     * Its type must match the opcode: a Context for 2 and an ActivityResultLauncher for 11. A
     * mismatch throws ClassCastException, which the catch passes on unchanged.
     */
    public final Object payload;

    public DispatchLambda(int opcode, Object payload)
    {
        this.opcode = opcode;
        this.payload = payload;
    }

    /**
     * Side-effect cases return Unit. Any throwable, including a checked one, leaves through
     * rethrowUnchecked without wrapping.
     */
    @Override
    public final Object invoke() {
        try {
            switch (opcode) {
                case 2: {
                    Context context = (Context) payload;
                    SharedPreferences prefs = context.getSharedPreferences("talderix_ui", Context.MODE_PRIVATE);
                    String saved = prefs.getString("language", null);
                    String lang;
                    // Only a saved "ru" or "en" is kept. A missing value or any other string falls
                    // back to the system locale.
                    if (saved != null && (saved.equals("ru") || saved.equals("en"))) {
                        lang = saved;
                    } else {
                        String systemLang = java.util.Locale.getDefault().getLanguage();
                        // Any system language other than Russian maps to English. For example,
                        // "RU" lowercases to "ru" and stays "ru", while "de" becomes "en".
                        lang = systemLang.toLowerCase(java.util.Locale.ROOT).equals("ru") ? "ru" : "en";
                    }
                    // Under the structural policy, writing a string equal to the current one does
                    // not count as a change.
                    return SnapshotStateKt.mutableStateOf(lang, SnapshotStateKt.structuralEqualityPolicy());
                }
                case 11: {
                    ActivityResultLauncher picker = (ActivityResultLauncher) payload;
                    picker.launch("image/*");
                    return Unit.INSTANCE;
                }
                default:
                    throw new IllegalArgumentException("opcode " + opcode);
            }
        } catch (Throwable exception) {
            throw rethrowUnchecked(exception);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
