/*
 * Replays SupportScreen.SupportDialog after SupportDialog registers it through updateScope at the
 * end of each call. This lets Compose recompose the dialog alone with the same language, messages,
 * input, loading state, error and callbacks. flags holds the caller's original value, not the
 * dirty value SupportDialog computes.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes SupportScreen.SupportDialog with the arguments it had. */
public final class SupportDialogRestart implements Function2<Composer, Integer, Unit> {
    public final String language;
    public final List messages;
    public final String input;
    public final boolean loading;
    public final String error;
    public final Function1 onInputChange;
    public final Function0 onSend;
    public final Function0 onExportLogs;
    public final Function0 onRetry;
    public final Function0 onClose;
    public final int flags;

    public SupportDialogRestart(String language, List messages, String input, boolean loading, String error, Function1 onInputChange,
            Function0 onSend, Function0 onExportLogs, Function0 onRetry, Function0 onClose, int flags) {
        this.language = language;
        this.messages = messages;
        this.input = input;
        this.loading = loading;
        this.error = error;
        this.onInputChange = onInputChange;
        this.onSend = onSend;
        this.onExportLogs = onExportLogs;
        this.onRetry = onRetry;
        this.onClose = onClose;
        this.flags = flags;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // flags | 1 sets bit 0, and SupportDialog skips its body only when bit 0 is clear, so the
        // replay is not skipped by the flag check alone.
        SupportScreen.SupportDialog(language, messages, input, loading, error, onInputChange, onSend, onExportLogs, onRetry, onClose,
                composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
