/*
 * Cancellation listener that dispatches on kind: kind 0 passes null to the y91 target's a, and any
 * other kind calls e and then f with xg1.b on the vf1 target's d.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelCallback implements CancellationSignal.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel() {
        Object oldCancellationSignalsProvider = target;

        switch (kind) {
        case 0:
            y91 sqlFlow = (y91) oldCancellationSignalsProvider;
            sqlFlow.a(null);
            return;
        default:
            // The target may be null here, and d is read and null-checked again before each of the
            // two calls.
            vf1 signal = (vf1) oldCancellationSignalsProvider;
            if (signal != null) {
                ze0 continuation1 = signal.d;
                if (continuation1 != null) {
                    continuation1.e(xg1.b);
                }

                ze0 continuation2 = signal.d;
                if (continuation2 != null) {
                    continuation2.f(xg1.b);
                }
            }
            return;
        }
    }
}
