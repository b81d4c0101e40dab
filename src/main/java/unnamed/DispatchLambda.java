package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import com.talderix.app.MainActivity;

import java.util.Arrays;

/**
 * Runs one of several small actions chosen by opcode. payload must be of the type that case casts
 * to, or invoke throws ClassCastException.
 */
public final class DispatchLambda implements ComposableFunction
{

    public final int opcode;
    public final Object payload;

    public DispatchLambda(int opcode, Object payload)
    {
        this.opcode = opcode;
        this.payload = payload;
    }

    /**
     * Side-effect cases return dk1.a. Any throwable, including a checked one, leaves through
     * rethrowUnchecked without wrapping.
     */
    @Override
    public final Object invoke() {
        try {
            switch (opcode) {
                case 0: {
                    ComposeHelpers.dispatchIfNeeded((DispatchTarget) payload);
                    return dk1.a;
                }
                case 1:
                    return ((LazyValueSource) payload).computeValue();
                case 2: {
                    Context context = (Context) payload;
                    // A stored choice is used only if it is exactly "ru" or "en". Any other stored
                    // value, or none, falls back to the system locale.
                    SharedPreferences prefs = context.getSharedPreferences("talderix_ui", 0);
                    String saved = prefs.getString("language", null);
                    String lang;
                    if (saved != null && (StringUtils.objectsEqual(saved, "ru") || StringUtils.objectsEqual(saved, "en"))) {
                        lang = saved;
                    } else {
                        // The getClass() calls below only force a NullPointerException on a null
                        // value.
                        String systemLang = java.util.Locale.getDefault().getLanguage();
                        systemLang.getClass();
                        java.util.Locale root = java.util.Locale.ROOT;
                        root.getClass();
                        // Locale.ROOT keeps the lowercasing independent of the device locale's
                        // case rules. Any system language other than "ru" maps to "en", e.g. "uk"
                        // gives "en".
                        String lower = systemLang.toLowerCase(root);
                        lower.getClass();
                        lang = lower.equals("ru") ? "ru" : "en";
                    }
                    return MutableStateFactory.newState(lang);
                }
                case 3:
                    return (rz0) payload;
                case 4: {
                    BaseSource source = (BaseSource) payload;
                    return new WeightedSource(source, 0.0F);
                }
                case 5:
                    return ((ValueFactory) payload).create();
                case 6: {
                    ((ClosableResource) payload).close();
                    return dk1.a;
                }
                case 7:
                    return sb0.wrapContext(((uq) payload).scopeContext());
                case 8: {
                    // getClass() throws NullPointerException if no input method service is
                    // returned.
                    Object sysservice = ((View) ((ViewStateHolder) payload).target).getContext().getSystemService("input_method");
                    sysservice.getClass();
                    return (InputMethodManager) sysservice;
                }
                case 9:
                    return ((LayoutOwner) payload).current().content;
                case 10: {
                    InputTarget target = (InputTarget) payload;
                    return new BaseInputConnection(target.view, false);
                }
                case 11: {
                    ContentPicker picker = (ContentPicker) payload;
                    int i = MainActivity.defaultFlags;
                    picker.pick("image/*");
                    return dk1.a;
                }
                case 12: {
                    TextSource source = (TextSource) payload;
                    int i = MainActivity.defaultFlags;
                    String text = source.text();
                    return MutableStateFactory.newState(!(text == null || StringUtilsKt.isBlankText(text)));
                }
                case 13: {
                    ResultSlot slot = (ResultSlot) payload;
                    Object result = slot.state();
                    // A NullValue state yields null, and any other state must be a CompletedValue.
                    if (!(result instanceof NullValue)) {
                        return (CompletedValue) result;
                    }
                    return null;
                }
                case 14: {
                    EntryTable table = (EntryTable) payload;
                    return new EntryView(table);
                }
                case 15: {
                    FractionSource source = (FractionSource) payload;
                    float dp = (float) 24.0;
                    float wdp = (float) 16.0;
                    float sw = source.fraction();
                    float value = ec0.interpolate(dp, wdp, sw);
                    return new SizeValue(value);
                }
                case 16: {
                    LazyEntry entry = (LazyEntry) payload;
                    EntryComputer computer = entry.computer;
                    Object value = entry.value;
                    // A null value counts as uninitialized and goes to StateErrors.fail.
                    if (value != null) {
                        return computer.compute(entry, value);
                    }
                    StateErrors.fail("Value should be initialized");
                    return null;
                }
                case 17: {
                    StateOwner owner = (StateOwner) payload;
                    ViewStateHolder holder = owner.stateHolder;
                    Object result = null;
                    if (holder != null) {
                        // The bundle is returned only when saveInto wrote something. An empty
                        // bundle and a missing holder both give null.
                        Bundle bundle = ComposeHelpers.createBundle(Arrays.copyOf(new BundleEntry[0], 0));
                        holder.saveInto(bundle);
                        if (!bundle.isEmpty()) {
                            result = bundle;
                        }
                    }
                    return result;
                }
                case 18: {
                    LifecycleHost host = (LifecycleHost) payload;
                    var lifecycle = host.ownerLifecycle();
                    HostObserver observer = new HostObserver(0, host);
                    lifecycle.register(observer);
                    return dk1.a;
                }
                case 19: {
                    ThemedNode node = (ThemedNode) payload;
                    ColorSet colorSet = (ColorSet) ThemeAccess.readLocal(node, LocalKeys.colorSet);
                    node.colors = colorSet;
                    ResolvedColorSet resolved = null;
                    if (colorSet != null) {
                        resolved = new ResolvedColorSet(colorSet.first, colorSet.second, colorSet.third, colorSet.fourth);
                    }
                    node.resolvedColors = resolved;
                    return dk1.a;
                }
                case 20:
                    return (ViewParent) payload;
                case 21: {
                    PositionTracker tracker = (PositionTracker) payload;
                    ut0 controller = tracker.positionState;
                    // A packed value equal to this constant, or one PackedPoint.isInvalid rejects,
                    // counts as no position and yields null.
                    if (((PackedPoint) controller.getValue()).packedValue == 9205357640488583168L || PackedPoint.isInvalid(((PackedPoint) controller.getValue()).packedValue)) {
                        return null;
                    }
                    return tracker.mapper.map(((PackedPoint) controller.getValue()).packedValue);
                }
                case 22: {
                    ChangeNotifier notifier = (ChangeNotifier) payload;
                    // The notifying flag stops a re-entrant call on the same thread from walking
                    // pending while it is already being walked. The outer loop repeats until
                    // hasPending() reports nothing left.
                    do {
                        synchronized (notifier.lock) {
                            if (!notifier.notifying) {
                                notifier.notifying = true;
                                // The flag is reset in finally so that a throwing callback cannot
                                // leave notifying stuck at true.
                                try {
                                    xn0 mutableVector = notifier.pending;
                                    Object[] debt = mutableVector.items;
                                    int cursor = mutableVector.count;
                                    for (int idx = 0; idx < cursor; idx++) {
                                        ObservedScope queueItem = (ObservedScope) debt[idx];
                                        HashedKeySet keySet = queueItem.keys;
                                        DragCallback dropAction = queueItem.callback;
                                        Object[] keys = keySet.slots;
                                        long[] bitmap = keySet.controlBytes;
                                        // Each long packs eight control bytes. Groups 0 to
                                        // length-2 are scanned, and the final long is never read.
                                        int bitmapLen = bitmap.length + -2;
                                        if (bitmapLen >= 0) {
                                            int collectedIdx = 0;
                                            do {
                                                long collectedBits = bitmap[collectedIdx];
                                                // A group is skipped only when every one of its
                                                // eight bytes has bit 7 set and bit 0 clear.
                                                if (((((~collectedBits) << 7) & collectedBits) & -9187201950435737472L) != -9187201950435737472L) {
                                                    // bitPos is 8 for every group before the last. On
                                                    // the last group cycleCount is 0 and ~0 >>> 31 is 1,
                                                    // so only 7 bytes are read.
                                                    int cycleCount = collectedIdx - bitmapLen;
                                                    int shiftLimit = (~(cycleCount) >>> 31);
                                                    int bitPos = 8 - shiftLimit;
                                                    // A control byte below 0x80 marks an occupied slot.
                                                    for (int selected = 0; selected < bitPos; ++selected) {
                                                        if ((collectedBits & (long)0xFF) < (long) 128) {
                                                            // Slot index is group * 8 + byte position, e.g.
                                                            // group 2, byte 3 gives slot 19.
                                                            int entryIndex = (collectedIdx << 3) + selected;
                                                            Object entryKey = keys[entryIndex];
                                                            dropAction.apply(entryKey);
                                                        }
                                                        collectedBits = collectedBits >> 8;
                                                    }
                                                    if (bitPos != 8) {
                                                        break;
                                                    }
                                                }
                                                if (collectedIdx == bitmapLen) {
                                                    break;
                                                }
                                                collectedIdx = collectedIdx + 1;
                                            } while (true);
                                        }
                                        // Keys are cleared after their callbacks run, so each key
                                        // is delivered once per pass.
                                        keySet.clear();
                                    }
                                } finally {
                                    notifier.notifying = false;
                                }
                            }
                        }
                    } while (notifier.hasPending());
                    return dk1.a;
                }
                case 23: {
                    RemoteAction remoteAction = (RemoteAction) payload;
                    PendingIntent actionIntent = remoteAction.getActionIntent();
                    // Below API 34 the intent is sent without options, and a CanceledException
                    // propagates to the caller. From 34 on it is sent with the options bundle, and
                    // a cancel is only logged.
                    if (Build.VERSION.SDK_INT < 34) {
                        actionIntent.send();
                    } else {
                        try {
                            ActivityOptions options = ActivityOptions.makeBasic();
                            Bundle bundle = OptionsHelper.withBackgroundStart(options).toBundle();
                            actionIntent.send(bundle);
                        } catch (PendingIntent.CanceledException e) {
                            android.util.Log.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + e);
                        }
                    }
                    return dk1.a;
                }
                case 24: {
                    TrackedNode node = (TrackedNode) payload;
                    return 
                        node.attached
                            ? NodeHelpers.resolve(node)
                            : NodeResult.none;
                }
                case 25: {
                    ResettableNode node = (ResettableNode) payload;
                    // pending is cleared before the notify, update and dispatch calls, so each of
                    // them receives the node already reset.
                    node.pending = null;
                    ec0.notifyChanged(node);
                    ComposeUtils.requestUpdate(node);
                    ComposeHelpers.dispatchIfNeeded(node);
                    // Unlike the other side-effect cases, this one returns Boolean true.
                    return true;
                }
                // This case catches every opcode that has no case of its own, including negative
                // ones.
                default: {
                    ToggleNode node = (ToggleNode) payload;
                    // Sets the state to the inverse of checked.
                    node.toggleTarget.setState(!node.checked);
                    return dk1.a;
                }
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
