/*
 * Serves two screens from one q20 object, picked by the mode fixed in the constructor that ran.
 * With mode 0, c casts the seven stored objects back to their types and forwards them, with the
 * composer, to activity.appSelectionScreen. With mode 1, c reads loggedInState: when false it
 * builds input callbacks over the text, status and busy holders and hands them to jk.b; when true
 * it builds a long series of vn0 holders, several seeded from the "talderix_server" and
 * "talderix_routing" preferences, registers effect objects through jk.l and jk.m, creates two
 * launchers through jk.Q and passes everything to sb0.e. Each cached value in mode 1 follows one
 * pattern: read composer.M(), and build a new value and pass it to composer.h0 when a dependency
 * check is true or the value read is the en.a sentinel.
 */
package unnamed;

import android.provider.Settings;

import com.talderix.app.MainActivity;

import java.util.List;
import java.util.Set;

/**
 * The seven Object fields hold different types in each mode, so c must cast them in the order the
 * matching constructor stored them; a mismatch shows up as a ClassCastException inside c, not when
 * the object is built.
 */
public final class ProxyScreenLambda implements q20 {
    // 0 = app bypass screen, 1 = main content
    public final int mode;
    /**
     * Both modes use it: mode 0 calls appSelectionScreen on it, and mode 1 reads its preferences,
     * content resolver, resumeCount, screen, vpnStatus and vpnError and passes it to most callback
     * and effect objects.
     */
    public final MainActivity activity;
    /**
     * Mode 0 stores UiStrings here; mode 1 stores the vn0 holder that c reads as the login text.
     */
    public final Object arg1;
    /**
     * Mode 0 stores the app List; mode 1 stores the input status holder.
     */
    public final Object arg2;
    /**
     * Mode 0 stores the query String; mode 1 stores the uq object c uses as parentScope for the
     * login callbacks.
     */
    public final Object arg3;
    /**
     * Mode 0 stores the query change callback; mode 1 stores the busy flag holder.
     */
    public final Object arg4;
    /**
     * Mode 0 stores the excluded Set; mode 1 stores the NavState.
     */
    public final Object arg5;
    /**
     * Mode 0 stores the toggle callback; mode 1 stores the holder c reads as changedState.
     */
    public final Object arg6;
    /**
     * Mode 0 stores the back callback; mode 1 stores the holder c reads as loggedInState, which
     * picks between the login form and the main screen.
     */
    public final Object arg7;

    /**
     * Mode 1 constructor: NavState is the fifth parameter and activity the sixth, while the last
     * two vn0 parameters become arg6 and arg7, so call sites must keep this order to match the
     * casts in c.
     */
    public ProxyScreenLambda(vn0 arg1, vn0 arg2, uq arg3, vn0 arg4, NavState arg5, MainActivity activity, vn0 arg6,
            vn0 arg7) {
        // mode is final and set only in the two constructors, so one instance never switches
        // between screens.
        mode = 1;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.activity = activity;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }

    /**
     * The first argument is cast to kn in both modes; in mode 1 the second must be an Integer
     * because it is unboxed, while mode 0 ignores it.
     */
    @Override
    public final Object c(Object composerArg, Object changedArg) {
        int currentMode = mode;
        // Both branches return this same dk1.a value whatever they render.
        dk1 unit = dk1.a;
        switch (currentMode) {
            case 0:
                {
                    // Casts follow the parameter order of the mode 0 constructor, which matches
                    // the argument order of appSelectionScreen below.
                    UiStrings strings = (UiStrings) arg1;
                    List apps = (List) arg2;
                    String query = (String) arg3;
                    m20 onQueryChange = (m20) arg4;
                    Set excluded = (Set) arg5;
                    q20 onToggle = (q20) arg6;
                    b20 onBack = (b20) arg7;
                    kn composer = (kn) composerArg;
                    int defaultFlags = MainActivity.defaultFlags;
                    // Mode 0 passes flags computed by qc0.D from a fixed constant instead of
                    // anything derived from changedArg.
                    int flags = qc0.D(3121);
                    this.activity.appSelectionScreen(strings, apps, query, onQueryChange, excluded, onToggle, onBack,
                            composer, flags);
                    return unit;
                }
            default:
                {
                    // Casts follow the mode 1 constructor: arg1 text, arg2 input status, arg3
                    // parent scope, arg4 busy, arg5 NavState, arg6 changed, arg7 logged in.
                    vn0 textState = (vn0) arg1;
                    vn0 inputStatusState = (vn0) arg2;
                    uq parentScope = (uq) arg3;
                    vn0 busyState = (vn0) arg4;
                    NavState navState = (NavState) arg5;
                    vn0 changedState = (vn0) arg6;
                    vn0 loggedInState = (vn0) arg7;
                    kn composer = (kn) composerArg;
                    // Unboxing throws NullPointerException on null and the cast throws
                    // ClassCastException on anything but an Integer.
                    int changed = (Integer) changedArg;
                    int defaultFlags = MainActivity.defaultFlags;
                    // P receives the lowest bit of changed and whether its low two bits differ
                    // from 2; for example changed = 2 gives 0 and false, 3 gives 1 and true, 0
                    // gives 0 and true. When P returns false the whole body is skipped and
                    // composer.S() runs instead.
                    if (composer.P(changed & 1, (changed & 3) != 2)) {
                        // Unboxing means a null in loggedInState throws here. Each branch below
                        // opens with composer.X and its own constant and ends with
                        // composer.p(false).
                        boolean loggedIn = (Boolean) loggedInState.getValue();
                        MainActivity activity = this.activity;
                        // Each slot value read below is compared to this sentinel by reference; a
                        // match means nothing is stored there yet, so the value is built and
                        // handed to composer.h0.
                        n51 empty = en.a;
                        if (!loggedIn) {
                            composer.X(-16387837);
                            boolean busy = (Boolean) busyState.getValue();
                            String text = (String) textState.getValue();
                            xt0 inputStatus = (xt0) inputStatusState.getValue();
                            // The text callback depends only on textState, so it is rebuilt just
                            // when composer.f(textState) is true or the slot holds the sentinel.
                            boolean textChanged = composer.f(textState);
                            Object textSlot = composer.M();
                            if (textChanged || textSlot == empty) {
                                textSlot = new g2(textState, 7);
                                composer.h0(textSlot);
                            }
                            b20 textCallback = (b20) textSlot;
                            // Single | rather than || makes every f and h call in these checks run
                            // on each pass, even after an earlier one is already true; the same
                            // form is used in every dependency check in c.
                            boolean statusInvalid = composer.f(textState) | composer.f(inputStatusState);
                            Object statusSlot = composer.M();
                            if (statusInvalid || statusSlot == empty) {
                                statusSlot = new c(12, textState, inputStatusState);
                                composer.h0(statusSlot);
                            }
                            m20 statusCallback = (m20) statusSlot;
                            // The submit and action callbacks check the same four dependencies but
                            // are different objects (u1 cast to m20, kd0 cast to r20), so each
                            // keeps its own slot and check.
                            boolean submitInvalid = composer.h(parentScope) | composer.f(busyState)
                                    | composer.f(textState) | composer.f(inputStatusState);
                            Object submitSlot = composer.M();
                            if (submitInvalid || submitSlot == empty) {
                                u1 submit = new u1(parentScope, busyState, textState, inputStatusState, 7);
                                composer.h0(submit);
                                submitSlot = submit;
                            }
                            m20 submitCallback = (m20) submitSlot;
                            boolean actionInvalid = composer.h(parentScope) | composer.f(busyState)
                                    | composer.f(textState) | composer.f(inputStatusState);
                            Object actionSlot = composer.M();
                            if (actionInvalid || actionSlot == empty) {
                                actionSlot = new kd0(parentScope, busyState, textState, inputStatusState);
                                composer.h0(actionSlot);
                            }
                            r20 actionCallback = (r20) actionSlot;
                            // The reset callback shares the status callback's two dependencies but
                            // is a separate r9 object in its own slot.
                            boolean resetInvalid = composer.f(textState) | composer.f(inputStatusState);
                            Object resetSlot = composer.M();
                            if (resetInvalid || resetSlot == empty) {
                                resetSlot = new r9(10, textState, inputStatusState);
                                composer.h0(resetSlot);
                            }
                            b20 resetCallback = (b20) resetSlot;
                            // The login callback has the widest check in this branch: parentScope,
                            // navState and activity go through h, and the busy, text, changed and
                            // logged-in holders go through f; ei0 receives them in a different
                            // order from the check.
                            boolean loginInvalid = composer.h(parentScope) | composer.f(busyState)
                                    | composer.f(textState) | composer.h(navState) | composer.h(activity)
                                    | composer.f(changedState) | composer.f(loggedInState);
                            Object loginSlot = composer.M();
                            if (loginInvalid || loginSlot == empty) {
                                ei0 login = new ei0(parentScope, navState, activity, busyState, textState,
                                        changedState, loggedInState);
                                composer.h0(login);
                                loginSlot = login;
                            }
                            // jk.b receives the three values read above plus six callbacks; the
                            // login callback is cast straight from its slot without a local.
                            jk.b(busy, text, inputStatus, textCallback, statusCallback, submitCallback,
                                    actionCallback, resetCallback, (r20) loginSlot, composer, 0);
                            composer.p(false);
                        } else {
                            composer.X(-1240245);
                            // gb0.z gets an empty input array and the sl(activity, 5) producer,
                            // which is rebuilt only when composer.h(activity) is true or the slot
                            // holds the sentinel.
                            Object[] noInputs = new Object[0];
                            boolean activityChanged = composer.h(activity);
                            Object languageSlot = composer.M();
                            if (activityChanged || languageSlot == empty) {
                                languageSlot = new sl(activity, 5);
                                composer.h0(languageSlot);
                            }
                            vn0 languageState = (vn0) gb0.z(noInputs, (b20) languageSlot, composer, 0);
                            // The language string feeds UiStrings.of on each pass; strings are not
                            // kept in a slot, so a new language gives new strings the next time c
                            // runs this branch.
                            String language = (String) languageState.getValue();
                            // The value of resumeCount is read twice below, as a key for the
                            // lookup effect and again for the refresh effect.
                            ut0 refreshState = activity.resumeCount;
                            UiStrings strings;
                            strings = UiStrings.of(language);
                            Object scopeSlot = composer.M();
                            // The scope from jk.A has no dependency check, so once stored it is
                            // reused for as long as the slot holds it, and every effect and
                            // callback below that takes scope gets this same object.
                            if (scopeSlot == empty) {
                                scopeSlot = jk.A(composer);
                                composer.h0(scopeSlot);
                            }
                            uq scope = (uq) scopeSlot;
                            Object modeSlot = composer.M();
                            if (modeSlot == empty) {
                                // The preference is read only when the slot is empty, so later
                                // writes to "talderix_server" are not picked up here. The screen
                                // works from the state created on the first pass.
                                String serverMode = activity.getSharedPreferences("talderix_server", 0)
                                        .getString("mode", "auto");
                                // A null from getString also falls back to "auto", so modeState
                                // never starts as null.
                                modeSlot = eb0.x(serverMode != null ? serverMode : "auto");
                                composer.h0(modeSlot);
                            }
                            vn0 modeState = (vn0) modeSlot;
                            Object selectedServerSlot = composer.M();
                            if (selectedServerSlot == empty) {
                                // The default is null, so selectedServerIdState starts as null
                                // when no id was saved.
                                selectedServerSlot = eb0.x(activity.getSharedPreferences("talderix_server", 0)
                                        .getString("selected_server_id", null));
                                composer.h0(selectedServerSlot);
                            }
                            vn0 selectedServerIdState = (vn0) selectedServerSlot;
                            Object poolSlot = composer.M();
                            if (poolSlot == empty) {
                                // The stored value, or "standard" when absent, goes through b90.s
                                // with "russia"; true yields "russia" and anything else
                                // "standard", so this holder never starts with a third value.
                                poolSlot = eb0.x(b90.s(activity.getSharedPreferences("talderix_server", 0)
                                        .getString("selected_pool", "standard"), "russia") ? "russia" : "standard");
                                composer.h0(poolSlot);
                            }
                            vn0 poolState = (vn0) poolSlot;
                            Object serverListSlot = composer.M();
                            // yx.d is the shared starting value of five list holders: servers,
                            // pools and the three item lists further down.
                            yx emptyList = yx.d;
                            if (serverListSlot == empty) {
                                serverListSlot = eb0.x(emptyList);
                                composer.h0(serverListSlot);
                            }
                            vn0 serverListState = (vn0) serverListSlot;
                            Object poolListSlot = composer.M();
                            if (poolListSlot == empty) {
                                poolListSlot = eb0.x(emptyList);
                                composer.h0(poolListSlot);
                            }
                            vn0 poolListState = (vn0) poolListSlot;
                            // The loading flag, error and note for the server list start as FALSE,
                            // null and null; with serverListState and poolListState they go only
                            // to nj0 and hi0.
                            Object serversLoadingSlot = composer.M();
                            if (serversLoadingSlot == empty) {
                                serversLoadingSlot = eb0.x(Boolean.FALSE);
                                composer.h0(serversLoadingSlot);
                            }
                            vn0 serversLoadingState = (vn0) serversLoadingSlot;
                            Object serversErrorSlot = composer.M();
                            if (serversErrorSlot == empty) {
                                serversErrorSlot = eb0.x(null);
                                composer.h0(serversErrorSlot);
                            }
                            vn0 serversErrorState = (vn0) serversErrorSlot;
                            Object serversNoteSlot = composer.M();
                            if (serversNoteSlot == empty) {
                                serversNoteSlot = eb0.x(null);
                                composer.h0(serversNoteSlot);
                            }
                            vn0 serversNoteState = (vn0) serversNoteSlot;
                            Object connectionSlot = composer.M();
                            if (connectionSlot == empty) {
                                // The connection text comes from isVpnActive() only while the slot
                                // holds the sentinel; afterwards connectionState is handed to xj0,
                                // nj0, oj0, qj0, fi0, gi0 and hi0.
                                connectionSlot = eb0.x(activity.isVpnActive() ? "connected" : "disconnected");
                                composer.h0(connectionSlot);
                            }
                            vn0 connectionState = (vn0) connectionSlot;
                            // Message, error and detail start as null; message and error go to all
                            // three state effects, while detail goes to xj0, gi0 and hi0.
                            Object messageSlot = composer.M();
                            if (messageSlot == empty) {
                                messageSlot = eb0.x(null);
                                composer.h0(messageSlot);
                            }
                            vn0 messageState = (vn0) messageSlot;
                            Object errorSlot = composer.M();
                            if (errorSlot == empty) {
                                errorSlot = eb0.x(null);
                                composer.h0(errorSlot);
                            }
                            vn0 errorState = (vn0) errorSlot;
                            Object detailSlot = composer.M();
                            if (detailSlot == empty) {
                                detailSlot = eb0.x(null);
                                composer.h0(detailSlot);
                            }
                            vn0 detailState = (vn0) detailSlot;
                            // The reconnect hint starts as FALSE and is shared by the ce effect
                            // below, xj0 and hi0.
                            Object reconnectHintSlot = composer.M();
                            if (reconnectHintSlot == empty) {
                                reconnectHintSlot = eb0.x(Boolean.FALSE);
                                composer.h0(reconnectHintSlot);
                            }
                            vn0 reconnectHintState = (vn0) reconnectHintSlot;
                            // The current changed value is read before the effect is built and
                            // becomes the key for jk.l, while ce receives the holder itself; ce is
                            // rebuilt when composer.f(changedState) is true.
                            Boolean changedValue = (Boolean) changedState.getValue();
                            boolean changedStateChanged = composer.f(changedState);
                            Object reconnectEffectSlot = composer.M();
                            if (changedStateChanged || reconnectEffectSlot == empty) {
                                reconnectEffectSlot = new ce(reconnectHintState, changedState, null);
                                composer.h0(reconnectEffectSlot);
                            }
                            jk.l(composer, (q20) reconnectEffectSlot, changedValue);
                            // activity.screen acts as serviceState, whose holder takes part in the
                            // checks of the status, lookup, load, refresh and result objects.
                            ut0 serviceState = activity.screen;
                            Object infoSlot = composer.M();
                            if (infoSlot == empty) {
                                infoSlot = eb0.x(null);
                                composer.h0(infoSlot);
                            }
                            // Info starts as null and goes to xj0, nj0, oj0, gi0 and hi0; the
                            // lookup holder goes only to w7 and hi0.
                            vn0 infoState = (vn0) infoSlot;
                            Object lookupSlot = composer.M();
                            if (lookupSlot == empty) {
                                lookupSlot = eb0.x(null);
                                composer.h0(lookupSlot);
                            }
                            vn0 lookupState = (vn0) lookupSlot;
                            // Three parallel groups of loading flag, error and item list follow:
                            // the first goes to xj0, nj0, oj0, gi0 and hi0, from the second only
                            // the item list reaches those objects while its flag and error go to
                            // hi0 alone, and the third group goes only to hi0.
                            Object listLoadingSlot = composer.M();
                            if (listLoadingSlot == empty) {
                                listLoadingSlot = eb0.x(Boolean.FALSE);
                                composer.h0(listLoadingSlot);
                            }
                            vn0 listLoadingState = (vn0) listLoadingSlot;
                            Object listErrorSlot = composer.M();
                            if (listErrorSlot == empty) {
                                listErrorSlot = eb0.x(null);
                                composer.h0(listErrorSlot);
                            }
                            vn0 listErrorState = (vn0) listErrorSlot;
                            Object listItemsSlot = composer.M();
                            if (listItemsSlot == empty) {
                                listItemsSlot = eb0.x(emptyList);
                                composer.h0(listItemsSlot);
                            }
                            vn0 listItemsState = (vn0) listItemsSlot;
                            Object secondLoadingSlot = composer.M();
                            if (secondLoadingSlot == empty) {
                                secondLoadingSlot = eb0.x(Boolean.FALSE);
                                composer.h0(secondLoadingSlot);
                            }
                            vn0 secondLoadingState = (vn0) secondLoadingSlot;
                            Object secondErrorSlot = composer.M();
                            if (secondErrorSlot == empty) {
                                secondErrorSlot = eb0.x(null);
                                composer.h0(secondErrorSlot);
                            }
                            vn0 secondErrorState = (vn0) secondErrorSlot;
                            Object secondItemsSlot = composer.M();
                            if (secondItemsSlot == empty) {
                                secondItemsSlot = eb0.x(emptyList);
                                composer.h0(secondItemsSlot);
                            }
                            vn0 secondItemsState = (vn0) secondItemsSlot;
                            Object thirdLoadingSlot = composer.M();
                            if (thirdLoadingSlot == empty) {
                                thirdLoadingSlot = eb0.x(Boolean.FALSE);
                                composer.h0(thirdLoadingSlot);
                            }
                            vn0 thirdLoadingState = (vn0) thirdLoadingSlot;
                            Object thirdErrorSlot = composer.M();
                            if (thirdErrorSlot == empty) {
                                thirdErrorSlot = eb0.x(null);
                                composer.h0(thirdErrorSlot);
                            }
                            vn0 thirdErrorState = (vn0) thirdErrorSlot;
                            Object thirdItemsSlot = composer.M();
                            if (thirdItemsSlot == empty) {
                                thirdItemsSlot = eb0.x(emptyList);
                                composer.h0(thirdItemsSlot);
                            }
                            vn0 thirdItemsState = (vn0) thirdItemsSlot;
                            // Input text, busy flag and error start as "", FALSE and null and are
                            // passed only to hi0.
                            Object inputSlot = composer.M();
                            if (inputSlot == empty) {
                                inputSlot = eb0.x("");
                                composer.h0(inputSlot);
                            }
                            vn0 inputState = (vn0) inputSlot;
                            Object inputBusySlot = composer.M();
                            if (inputBusySlot == empty) {
                                inputBusySlot = eb0.x(Boolean.FALSE);
                                composer.h0(inputBusySlot);
                            }
                            vn0 inputBusyState = (vn0) inputBusySlot;
                            Object inputErrorSlot = composer.M();
                            if (inputErrorSlot == empty) {
                                inputErrorSlot = eb0.x(null);
                                composer.h0(inputErrorSlot);
                            }
                            vn0 inputErrorState = (vn0) inputErrorSlot;
                            // pendingState, proxyBusyState and proxyInfoState go to both gi0 and
                            // hi0, while dialogState goes only to hi0.
                            Object pendingSlot = composer.M();
                            if (pendingSlot == empty) {
                                pendingSlot = eb0.x(null);
                                composer.h0(pendingSlot);
                            }
                            vn0 pendingState = (vn0) pendingSlot;
                            Object dialogSlot = composer.M();
                            if (dialogSlot == empty) {
                                dialogSlot = eb0.x(Boolean.FALSE);
                                composer.h0(dialogSlot);
                            }
                            vn0 dialogState = (vn0) dialogSlot;
                            Object proxyBusySlot = composer.M();
                            if (proxyBusySlot == empty) {
                                proxyBusySlot = eb0.x(Boolean.FALSE);
                                composer.h0(proxyBusySlot);
                            }
                            vn0 proxyBusyState = (vn0) proxyBusySlot;
                            Object proxyInfoSlot = composer.M();
                            if (proxyInfoSlot == empty) {
                                proxyInfoSlot = eb0.x(null);
                                composer.h0(proxyInfoSlot);
                            }
                            vn0 proxyInfoState = (vn0) proxyInfoSlot;
                            Object androidIdSlot = composer.M();
                            if (androidIdSlot == empty) {
                                // The id is stored as a plain String rather than through eb0.x,
                                // read only while the slot holds the sentinel, and passed
                                // unchanged to hi0 even when null.
                                androidIdSlot = Settings.Secure.getString(activity.getContentResolver(), "android_id");
                                composer.h0(androidIdSlot);
                            }
                            String androidId = (String) androidIdSlot;
                            Object russianSitesSlot = composer.M();
                            if (russianSitesSlot == empty) {
                                // This flag is read from "talderix_routing" only on the first
                                // pass and defaults to false when missing.
                                russianSitesSlot = eb0.x(activity.getSharedPreferences("talderix_routing", 0)
                                        .getBoolean("russian_sites_direct", false));
                                composer.h0(russianSitesSlot);
                            }
                            vn0 russianSitesDirectState = (vn0) russianSitesSlot;
                            // These three values are the keys of the first jk.m call; vpnStatus
                            // and vpnError are not part of the xj0 check, so a change in them
                            // changes the keys without rebuilding xj0.
                            Object statusValue = activity.vpnStatus.getValue();
                            Object errorValue = activity.vpnError.getValue();
                            Object languageValue = languageState.getValue();
                            boolean statusEffectInvalid = composer.h(activity) | composer.h(navState)
                                    | composer.f(serviceState) | composer.f(loggedInState) | composer.h(scope)
                                    | composer.f(languageState);
                            Object statusEffectSlot = composer.M();
                            if (statusEffectInvalid || statusEffectSlot == empty) {
                                // xj0 takes nineteen holders and objects, ending with null.
                                statusEffectSlot = new xj0(activity, connectionState, reconnectHintState, detailState,
                                        languageState, navState, scope, errorState, messageState, infoState,
                                        listItemsState, secondItemsState, serviceState, loggedInState,
                                        listLoadingState, listErrorState, poolState, modeState,
                                        selectedServerIdState, null);
                                composer.h0(statusEffectSlot);
                            }
                            jk.m(statusValue, errorValue, languageValue, (q20) statusEffectSlot, composer);
                            // The second jk.m call is keyed by the resumeCount value, the current
                            // language and the service screen value, and w7 writes into
                            // lookupState.
                            Object refreshValue = refreshState.getValue();
                            Object currentLanguage = languageState.getValue();
                            Object serviceValue = serviceState.getValue();
                            boolean lookupEffectInvalid = composer.f(serviceState) | composer.h(scope)
                                    | composer.f(languageState);
                            Object lookupEffectSlot = composer.M();
                            if (lookupEffectInvalid || lookupEffectSlot == empty) {
                                lookupEffectSlot = new w7(serviceState, languageState, scope, lookupState, null, 7);
                                composer.h0(lookupEffectSlot);
                            }
                            jk.m(refreshValue, currentLanguage, serviceValue, (q20) lookupEffectSlot, composer);
                            // The key given to jk.l here is the constant dk1.a, so unlike the
                            // status and refresh effects its key never differs between passes; nj0
                            // is the only effect that also gets the server and pool list holders.
                            boolean loadEffectInvalid = composer.h(navState) | composer.h(activity)
                                    | composer.f(serviceState) | composer.f(loggedInState) | composer.h(scope)
                                    | composer.f(languageState);
                            Object loadEffectSlot = composer.M();
                            if (loadEffectInvalid || loadEffectSlot == empty) {
                                loadEffectSlot = new nj0(navState, activity, connectionState, errorState,
                                        messageState, infoState, listItemsState, secondItemsState, serviceState,
                                        loggedInState, scope, listLoadingState, listErrorState, poolState, modeState,
                                        selectedServerIdState, serversLoadingState, serversErrorState,
                                        serversNoteState, serverListState, languageState, poolListState, null);
                                composer.h0(loadEffectSlot);
                            }
                            jk.l(composer, (q20) loadEffectSlot, unit);
                            // resumeCount is read again here as the key of the refresh effect; oj0
                            // takes nearly the same holders as xj0 but not the language, hint or
                            // detail holders.
                            Object refreshKey = refreshState.getValue();
                            boolean refreshEffectInvalid = composer.h(activity) | composer.h(navState)
                                    | composer.f(serviceState) | composer.f(loggedInState) | composer.h(scope);
                            Object refreshEffectSlot = composer.M();
                            if (refreshEffectInvalid || refreshEffectSlot == empty) {
                                refreshEffectSlot = new oj0(activity, navState, scope, connectionState, errorState,
                                        messageState, infoState, listItemsState, secondItemsState, serviceState,
                                        loggedInState, listLoadingState, listErrorState, poolState, modeState,
                                        selectedServerIdState, null);
                                composer.h0(refreshEffectSlot);
                            }
                            jk.l(composer, (q20) refreshEffectSlot, refreshKey);
                            // The search query starts as "" and goes only to hi0.
                            Object searchSlot = composer.M();
                            if (searchSlot == empty) {
                                searchSlot = eb0.x("");
                                composer.h0(searchSlot);
                            }
                            vn0 searchQueryState = (vn0) searchSlot;
                            Object hostSlot = composer.M();
                            if (hostSlot == empty) {
                                // g91 is stored directly rather than through eb0.x, and the same
                                // object is shared by the d effect below and hi0.
                                hostSlot = new g91();
                                composer.h0(hostSlot);
                            }
                            g91 hostState = (g91) hostSlot;
                            Object deviceSlot = composer.M();
                            if (deviceSlot == empty) {
                                // kr.n(activity) is evaluated only while the slot holds the
                                // sentinel, and deviceState goes only to hi0.
                                deviceSlot = eb0.x(kr.n(activity));
                                composer.h0(deviceSlot);
                            }
                            vn0 deviceState = (vn0) deviceSlot;
                            boolean hostEffectChanged = composer.h(activity);
                            Object hostEffectSlot = composer.M();
                            if (hostEffectChanged || hostEffectSlot == empty) {
                                // The d effect fills hostState from activity and is keyed by the
                                // constant dk1.a; it is rebuilt only when composer.h(activity) is
                                // true.
                                hostEffectSlot = new d(hostState, activity, null, 12);
                                composer.h0(hostEffectSlot);
                            }
                            jk.l(composer, (q20) hostEffectSlot, unit);
                            boolean connectionEffectChanged = composer.h(activity);
                            Object connectionEffectSlot = composer.M();
                            if (connectionEffectChanged || connectionEffectSlot == empty) {
                                // qj0 receives the connection and message holders and is keyed by
                                // the constant dk1.a, like the host effect.
                                connectionEffectSlot = new qj0(activity, connectionState, messageState, null);
                                composer.h0(connectionEffectSlot);
                            }
                            jk.l(composer, (q20) connectionEffectSlot, unit);
                            // u2(2) is created anew on each pass and not cached; only the fi0
                            // callback is kept in a slot, and the resulting launcher goes to hi0.
                            u2 launcherContract = new u2(2);
                            boolean launcherChanged = composer.h(activity);
                            Object launcherSlot = composer.M();
                            if (launcherChanged || launcherSlot == empty) {
                                launcherSlot = new fi0(connectionState, activity);
                                composer.h0(launcherSlot);
                            }
                            gk0 launcher = jk.Q(launcherContract, (m20) launcherSlot, composer);
                            // The result contract is u2(0); its gi0 callback is rebuilt when any
                            // of navState, scope, activity, serviceState, loggedInState or
                            // languageState fails the check.
                            u2 resultContract = new u2(0);
                            boolean resultInvalid = composer.h(navState) | composer.h(scope) | composer.h(activity)
                                    | composer.f(serviceState) | composer.f(loggedInState)
                                    | composer.f(languageState);
                            Object resultSlot = composer.M();
                            if (resultInvalid || resultSlot == empty) {
                                gi0 onResult = new gi0(pendingState, navState, scope, proxyBusyState, proxyInfoState,
                                        detailState, languageState, serviceState, activity, connectionState,
                                        errorState, messageState, infoState, listItemsState, secondItemsState,
                                        loggedInState, listLoadingState, listErrorState, poolState, modeState,
                                        selectedServerIdState);
                                composer.h0(onResult);
                                resultSlot = onResult;
                            }
                            gk0 resultLauncher = jk.Q(resultContract, (m20) resultSlot, composer);
                            // sb0.e receives hi0 wrapped by hj1.I together with the composer; hi0
                            // gets nearly every holder built above plus strings, androidId and
                            // both launchers.
                            sb0.e(null, null, null, null, null, 0, ok.f, 0L, null,
                                    hj1.I(-1773956751,
                                    new hi0(reconnectHintState, activity, detailState, serviceState, scope,
                                    languageState, navState, loggedInState, listItemsState, secondLoadingState,
                                    secondErrorState, connectionState, errorState, messageState, infoState,
                                    secondItemsState, listLoadingState, listErrorState, poolState, modeState,
                                    selectedServerIdState, strings, pendingState, dialogState, proxyBusyState,
                                    proxyInfoState, resultLauncher, russianSitesDirectState, androidId,
                                    thirdLoadingState, thirdErrorState, thirdItemsState, inputState, inputBusyState,
                                    inputErrorState, hostState, searchQueryState, deviceState, launcher, lookupState,
                                    serverListState, poolListState, serversLoadingState, serversErrorState,
                                    serversNoteState), composer), composer, 806879232);
                            // Closes the logged-in branch opened by composer.X above.
                            composer.p(false);
                        }
                    } else {
                        // Reached only when P returned false; no slot is read and nothing is built
                        // on that pass.
                        composer.S();
                    }
                    // Mode 1 returns the same dk1.a value whether P was true or false.
                    return unit;
                }
        }
    }

    /**
     * Mode 0 constructor: activity comes first and the next seven parameters are stored as arg1 to
     * arg7 in the order c casts them for appSelectionScreen.
     */
    public ProxyScreenLambda(MainActivity activity, UiStrings arg1, List arg2, String arg3, m20 arg4, Set arg5,
            q20 arg6, b20 arg7, int flags) {
        // Mode 0 sends c down the appSelectionScreen path.
        mode = 0;
        this.activity = activity;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
    }
}
