/*
 * Draws the content shown inside the given padding on each composition pass. Up to two alert
 * dialogs come first: one is driven by the Boolean in accessDialog and one by any non-null value
 * in alert. A single layout node with a two-colour gradient background follows, holding exactly
 * one screen picked by the String in route. All state sits in MutableState holders shared with
 * whoever built this object; the code here only reads them and hands remembered handler objects to
 * the screen functions. Each branch opens its own replace group, so its remember calls keep the
 * same order from one pass to the next.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

import com.talderix.app.MainActivity;
import com.talderix.app.network.ApiClient;
import com.talderix.app.ui.home.HomeMessage;
import com.talderix.app.data.local.AuthStorage;
import com.talderix.app.ui.account.PromptPayScreenKt;
import com.talderix.app.vpn.ConsoleProxyStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import java.util.Set;

/**
 * A three-argument function object that receives padding, a Composer and a change-flag Integer,
 * and always returns Unit. Each argument is cast on entry, so an argument of the wrong type throws
 * ClassCastException. The constructor takes every holder, launcher and helper that the dialogs,
 * screens and handlers need.
 */
public final class MainContent implements Function3<Object, Object, Object, Object> {
    /**
     * Holds a Boolean that is unboxed during composition, so it must never hold null; true shows
     * the access dialog.
     */
    public final MutableState accessDialog;
    public final MainActivity activity;
    /**
     * Any non-null value shows the second alert dialog, and null hides it.
     */
    public final MutableState alert;
    /**
     * Holds the current route String. Its hashCode is called during composition, so it must never
     * be null.
     */
    public final MutableState route;
    public final CoroutineScope scope;
    public final MutableState language;
    public final AuthStorage session;
    /**
     * Never read here; it is used only as a change key and captured by handlers.
     */
    public final MutableState loggedIn;
    public final MutableState plans;
    public final MutableState plansLoading;
    public final MutableState plansError;
    public final MutableState connection;
    /**
     * A non-null String here is shown unchanged on the settings screen. It is also compared
     * against the starting and stopping texts to decide busy.
     */
    public final MutableState proxyText;
    /**
     * Holds a ConsoleProxyStatus or null, and null counts as a stopped proxy.
     */
    public final MutableState proxyStatus;
    public final MutableState account;
    public final MutableState devices;
    public final MutableState accountLoading;
    public final MutableState accountError;
    /**
     * Compared with "russia" on the settings screen, and passed as a String to the home screen.
     */
    public final MutableState pool;
    /**
     * Only the exact value "manual" turns manual mode on for the home screen.
     */
    public final MutableState mode;
    public final MutableState selectedServer;
    /**
     * Passed to dialogs and screens, and also used as an equality key for the settings handlers.
     */
    public final UiStrings strings;
    public final MutableState order;
    public final MutableState orderLoading;
    public final MutableState verifying;
    public final MutableState orderError;
    public final ActivityResultLauncher slip;
    /**
     * Unboxed on the settings screen, so it must hold a non-null Boolean there.
     */
    public final MutableState ruDirect;
    /**
     * Fixed at construction and passed to the devices screen next to the device list.
     */
    public final String androidId;
    public final MutableState devicesLoading;
    public final MutableState devicesError;
    public final MutableState supportMessages;
    public final MutableState supportInput;
    public final MutableState supportLoading;
    public final MutableState supportError;
    /**
     * A plain list, not a state holder, handed as is to the activity's app selection screen.
     */
    public final List apps;
    public final MutableState appsQuery;
    /**
     * Must hold a non-null Set: the apps screen passes it on, and the home screen counts its size.
     */
    public final MutableState excluded;
    /**
     * Captured by the connect handler and one of that handler's rebuild keys.
     */
    public final ActivityResultLauncher permission;
    public final MutableState notice;
    public final MutableState standard;
    public final MutableState russia;
    public final MutableState serversLoading;
    public final MutableState serversError;
    public final MutableState serversNote;

    /**
     * Stores every argument as given. Assignment copies nothing, so these holders are shared with whoever
     * built this object.
     */
    public MainContent(MutableState accessDialog, MainActivity activity, MutableState alert, MutableState route,
            CoroutineScope scope, MutableState language, AuthStorage session, MutableState loggedIn,
            MutableState plans, MutableState plansLoading, MutableState plansError, MutableState connection,
            MutableState proxyText, MutableState proxyStatus, MutableState account, MutableState devices,
            MutableState accountLoading, MutableState accountError, MutableState pool, MutableState mode,
            MutableState selectedServer, UiStrings strings, MutableState order, MutableState orderLoading,
            MutableState verifying, MutableState orderError, ActivityResultLauncher slip,
            MutableState ruDirect, String androidId, MutableState devicesLoading, MutableState devicesError,
            MutableState supportMessages, MutableState supportInput, MutableState supportLoading,
            MutableState supportError, List apps, MutableState appsQuery, MutableState excluded,
            ActivityResultLauncher permission, MutableState notice, MutableState standard, MutableState russia,
            MutableState serversLoading, MutableState serversError, MutableState serversNote) {
        this.accessDialog = accessDialog;
        this.activity = activity;
        this.alert = alert;
        this.route = route;
        this.scope = scope;
        this.language = language;
        this.session = session;
        this.loggedIn = loggedIn;
        this.plans = plans;
        this.plansLoading = plansLoading;
        this.plansError = plansError;
        this.connection = connection;
        this.proxyText = proxyText;
        this.proxyStatus = proxyStatus;
        this.account = account;
        this.devices = devices;
        this.accountLoading = accountLoading;
        this.accountError = accountError;
        this.pool = pool;
        this.mode = mode;
        this.selectedServer = selectedServer;
        this.strings = strings;
        this.order = order;
        this.orderLoading = orderLoading;
        this.verifying = verifying;
        this.orderError = orderError;
        this.slip = slip;
        this.ruDirect = ruDirect;
        this.androidId = androidId;
        this.devicesLoading = devicesLoading;
        this.devicesError = devicesError;
        this.supportMessages = supportMessages;
        this.supportInput = supportInput;
        this.supportLoading = supportLoading;
        this.supportError = supportError;
        this.apps = apps;
        this.appsQuery = appsQuery;
        this.excluded = excluded;
        this.permission = permission;
        this.notice = notice;
        this.standard = standard;
        this.russia = russia;
        this.serversLoading = serversLoading;
        this.serversError = serversError;
        this.serversNote = serversNote;
    }

    /**
     * Runs one composition pass. It either emits the dialogs and the route's screen, or skips the
     * whole group when the flags show padding unchanged and the composer allows skipping.
     */
    @Override
    public final Object invoke(Object paddingArg, Object composerArg, Object changedArg) {
        // The flag argument is unboxed from Integer, so a null flag throws NullPointerException.
        PaddingValues padding = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // Throws NullPointerException when padding is null, before any composer work starts.
        padding.getClass();
        // If the caller left the two low padding bits at zero, the composer is asked whether padding
        // changed. 4 records a change and 2 records none, so the skip test below always has an
        // answer.
        if ((changed & 6) == 0) {
            // For example, padding equal to the last pass adds 2, and padding that differs adds 4.
            changed |= composer.changed(padding) ? 4 : 2;
        }
        // 0x13 is 19, so the group is skipped only when bit 0 is clear and bits 1 and 4 are set.
        // For example, flags 16 with unchanged padding give 18, and 18 & 19 = 18, so the group
        // skips if the composer is skipping. Changed padding gives 20, and 20 & 19 = 16, so
        // everything is drawn. Flags 0 with unchanged padding give 2, which also draws.
        if ((changed & 0x13) != 18 || !composer.getSkipping()) {
            // This is the marker that rememberedValue returns for a slot that has never been
            // written. Every handler below is built when it sees this marker.
            Object empty = Composer.Companion.getEmpty();
            // Reading state inside composition records the read, so a later change to accessDialog
            // causes this content to be composed again.
            boolean showSessionDialog = (Boolean) accessDialog.getValue();
            if (showSessionDialog) {
                // Each branch of a condition opens a group with its own key, so the slots it
                // remembers are never mixed up with the other branch's slots.
                composer.startReplaceGroup(1627233115);
                long containerColor = activity.colorTertiary;
                long titleColor = activity.colorText;
                long textColor = activity.colorMuted;
                // rememberedValue reads the composer's next slot. Each later rememberedValue and
                // updateRememberedValue pair in this group must run in the same order on every
                // pass.
                Object dismiss = composer.rememberedValue();
                // Built once and never refreshed. It captures only accessDialog, a final field.
                if (dismiss == empty) {
                    dismiss = new ChoiceLambda(accessDialog, 8);
                    composer.updateRememberedValue(dismiss);
                }
                // The dismiss action is remembered, but the confirm button object is built anew on
                // every pass that reaches here. The confirm button captures the session and most
                // account, plan, proxy and server holders. The title and text content are
                // TextAction objects over language, told apart by 1 and 2. The dialog colours come
                // from the activity's tertiary, text and muted fields.
                Dialogs.alertDialog((Function0) dismiss,
                        ComposeCore.composableLambda(1614173508,
                                new AccessDialogButton(session, scope, route, language, loggedIn, accessDialog, plans,
                                        plansLoading, plansError, connection, proxyText, proxyStatus, account, devices,
                                        accountLoading, accountError, pool, mode, selectedServer, activity),
                                composer),
                        null, null, ComposeCore.composableLambda(647384256, new TextAction(language, 1), composer),
                        ComposeCore.composableLambda(405686943, new TextAction(language, 2), composer), null,
                        containerColor, 0L, titleColor, textColor, null, composer, 1769526, 0, 12956);
            } else {
                // Both dialog conditions use this same key for their empty branch, so group
                // structure stays balanced whichever branch runs.
                composer.startReplaceGroup(1567643985);
            }
            // Closes whichever of the two groups was opened above.
            composer.endReplaceGroup();
            // Read once and tested only against null. The dialog's own content objects capture
            // alert itself rather than this value.
            Object alertValue = alert.getValue();
            if (alertValue != null) {
                composer.startReplaceGroup(1632070231);
                long containerColor = activity.colorTertiary;
                long titleColor = activity.colorText;
                long textColor = activity.colorMuted;
                Object dismiss = composer.rememberedValue();
                if (dismiss == empty) {
                    // Same class as the access dismiss action, but built over alert with a
                    // different variant number. It is remembered without keys because alert is a
                    // final field.
                    dismiss = new ChoiceLambda(alert, 17);
                    composer.updateRememberedValue(dismiss);
                }
                // The confirm button captures alert, strings and activity, the title is built from
                // strings, and the text is a TextAction over alert with variant 3.
                Dialogs.alertDialog((Function0) dismiss,
                        ComposeCore.composableLambda(-375273861, new ActivityAction(alert, strings, activity),
                                composer),
                        null, null,
                        ComposeCore.composableLambda(-1746809097, new RootContentLambda(9, strings), composer),
                        ComposeCore.composableLambda(-2089692906, new TextAction(alert, 3), composer), null,
                        containerColor, 0L, titleColor, textColor, null, composer, 1769526, 0, 12956);
                // This branch closes its group inside each arm, whereas the first dialog closes
                // after the if and else.
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1567643985);
                composer.endReplaceGroup();
            }
            // The gradient runs from the activity's primary colour to its secondary colour.
            long primary = activity.colorPrimary;
            long secondary = activity.colorSecondary;
            // The padding passed into invoke goes into the background modifier, so the screens
            // below sit inside that padding.
            Modifier modifier = ComposeWrappers.gradientBackground(new long[] {primary, secondary}, padding);
            // Children are aligned by ThemeDefaults.topStart, and false means minimum constraints
            // are not passed on to the children.
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(ThemeDefaults.topStart, false);
            // The compound key hash, current locals and materialized modifier are gathered before
            // the node starts, because the updates below apply them to it.
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0 factory = NodeOps.nodeFactory;
            // On the first pass the node is created from the factory; on later passes the existing
            // node is reused.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // These updates set the measure policy, locals and key hash, run the apply step and
            // then set the modifier, each on the node just started.
            NodeUpdates.set(composer, NodeOps.setMeasurePolicy, policy);
            NodeUpdates.set(composer, NodeOps.setLocals, locals);
            NodeUpdates.setKeyHash(composer, keyHash, NodeOps.setKeyHash);
            NodeUpdates.apply(composer, NodeOps.applyNode);
            NodeUpdates.set(composer, NodeOps.setModifier, materialized);
            // Read as a String and switched on right away, so a non-String value throws
            // ClassCastException and null throws NullPointerException.
            String currentRoute = (String) route.getValue();
            // Picks the screen for the current route; unknown routes fall through to the main screen
            screens: {
                // The switch compares hash codes first, and each case then checks the exact text.
                // Another route with the same hash fails that equals test and falls to the home
                // screen.
                switch (currentRoute.hashCode()) {
                    case -1854767153: {
                        if (!currentRoute.equals("support")) {
                            // A plain break leaves the switch and continues to the home screen
                            // group after it, while break screens skips that group.
                            break;
                        }
                        // Each route case opens its own group with its own key. Switching routes
                        // therefore discards the old screen's remembered handlers instead of
                        // reusing them.
                        composer.startReplaceGroup(-1065855590);
                        String languageValue = (String) language.getValue();
                        List messages = (List) supportMessages.getValue();
                        String inputValue = (String) supportInput.getValue();
                        boolean supportLoadingValue = (Boolean) supportLoading.getValue();
                        String supportErrorValue = (String) supportError.getValue();
                        // The input setter is remembered without keys because it captures only the
                        // final supportInput field.
                        Object inputSetter = composer.rememberedValue();
                        if (inputSetter == empty) {
                            inputSetter = new StateSetter(supportInput, 11);
                            composer.updateRememberedValue(inputSetter);
                        }
                        Function1 onInputChange = (Function1) inputSetter;
                        // The keys are the holder objects and instances, not the values they
                        // currently contain. Typing into the message field therefore does not
                        // rebuild this handler; only swapping a holder or instance does.
                        boolean sendChanged = composer.changedInstance(session)
                                | composer.changedInstance(scope) | composer.changed(language);
                        Object send = composer.rememberedValue();
                        if (sendChanged || send == empty) {
                            // The send handler captures the input, loading, error and message
                            // holders, so a send can read the typed text and write back results.
                            send = new SupportSend(session, supportInput, scope, supportLoading,
                                    supportError, supportMessages, language);
                            composer.updateRememberedValue(send);
                        }
                        Function0 onSend = (Function0) send;
                        // Each key check is joined with | and not ||. Every changed call therefore
                        // runs and consumes its slot, which keeps the slot order the same on every
                        // pass.
                        boolean exportChanged = composer.changedInstance(activity) | composer.changed(language);
                        Object exportLogs = composer.rememberedValue();
                        if (exportChanged || exportLogs == empty) {
                            // The export handler captures activity, supportError and language and
                            // uses variant 6, so it can report an error into the same holder that
                            // the screen shows.
                            exportLogs = new ClickHandler(activity, supportError, language, 6);
                            composer.updateRememberedValue(exportLogs);
                        }
                        Function0 onExportLogs = (Function0) exportLogs;
                        boolean retryChanged = composer.changedInstance(session)
                                | composer.changedInstance(activity) | composer.changed(route) | composer.changed(loggedIn)
                                | composer.changedInstance(scope) | composer.changed(language);
                        Object retry = composer.rememberedValue();
                        // The retry handler for support history captures the connection, proxy,
                        // account, plan and device holders, and the support holders as well.
                        if (retryChanged || retry == empty) {
                            SupportHistoryLoad supportListener = new SupportHistoryLoad(session, scope, activity,
                                    connection, proxyText, proxyStatus, account, plans, devices, route, loggedIn,
                                    supportLoading, supportError, supportMessages, language);
                            composer.updateRememberedValue(supportListener);
                            retry = supportListener;
                        }
                        Function0 onRetry = (Function0) retry;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        // Each route builds its own back handler from route with a distinct
                        // variant number; here it is 14.
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 14);
                            composer.updateRememberedValue(back);
                        }
                        // The input setter is remembered without keys; the other handlers here
                        // rebuild when their listed keys change.
                        SupportScreen.SupportDialog(languageValue, messages, inputValue, supportLoadingValue, supportErrorValue,
                                onInputChange, onSend, onExportLogs, onRetry, (Function0) back, composer,
                                196608);
                        // The group is closed before break screens, which jumps past the home
                        // screen group.
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case -1177318867: {
                        if (!currentRoute.equals("account")) {
                            break;
                        }
                        // The account screen reads the account response, its loading flag and its
                        // error, and builds nine handlers.
                        composer.startReplaceGroup(-1066465828);
                        String languageValue = (String) language.getValue();
                        ApiClient.AuthResponse currentAccount = (ApiClient.AuthResponse) account.getValue();
                        boolean accountLoadingValue = (Boolean) accountLoading.getValue();
                        String accountErrorValue = (String) accountError.getValue();
                        // The retry handler rebuilds on session, activity, route, loggedIn or
                        // scope, but it captures the pool, mode and server holders too.
                        boolean contentChanged = composer.changedInstance(session)
                                | composer.changedInstance(activity) | composer.changed(route) | composer.changed(loggedIn)
                                | composer.changedInstance(scope);
                        Object content = composer.rememberedValue();
                        // This retry handler also captures accountLoading and accountError, which
                        // the screen reads on the next pass.
                        if (contentChanged || content == empty) {
                            content = new OpenAccount(session, scope, activity, connection, proxyText,
                                    proxyStatus, account, plans, devices, route, loggedIn, accountLoading, accountError,
                                    pool, mode, selectedServer);
                            composer.updateRememberedValue(content);
                        }
                        Function0 onRetry = (Function0) content;
                        boolean refreshChanged = composer.changed(route) | composer.changedInstance(scope)
                                | composer.changed(language);
                        Object refresh = composer.rememberedValue();
                        if (refreshChanged || refresh == empty) {
                            // Variant 1 of the plan refresh handler. The home screen builds the
                            // same class with variant 0.
                            refresh = new PlanRefreshAction(route, plans, scope, plansLoading, plansError, language, 1);
                            composer.updateRememberedValue(refresh);
                        }
                        Function0 onOpenPlans = (Function0) refresh;
                        boolean devicesChanged = composer.changed(route) | composer.changedInstance(session)
                                | composer.changedInstance(activity) | composer.changed(loggedIn)
                                | composer.changedInstance(scope);
                        Object devicesContent = composer.rememberedValue();
                        // This handler captures devicesLoading and devicesError alongside the
                        // session and account holders. It takes route as its first argument,
                        // whereas the devices route's handler lists session first.
                        if (devicesChanged || devicesContent == empty) {
                            DevicesLoad content1 = new DevicesLoad(route, session, scope, activity,
                                    connection, proxyText, proxyStatus, account, plans, devices, loggedIn, devicesLoading,
                                    devicesError);
                            composer.updateRememberedValue(content1);
                            devicesContent = content1;
                        }
                        Function0 onOpenDevices = (Function0) devicesContent;
                        boolean plansChanged = composer.changed(route);
                        Object settingsChoice = composer.rememberedValue();
                        if (plansChanged || settingsChoice == empty) {
                            // Variant 9 of the route handler, used here as the settings action.
                            settingsChoice = new ChoiceLambda(route, 9);
                            composer.updateRememberedValue(settingsChoice);
                        }
                        Function0 onOpenSettings = (Function0) settingsChoice;
                        boolean firstToggleChanged = composer.changedInstance(activity) | composer.changed(language);
                        Object windowsDownload = composer.rememberedValue();
                        // The same class is built twice on this screen, with 0 here and 1 at the
                        // update check. Each instance has its own remembered slot.
                        if (firstToggleChanged || windowsDownload == empty) {
                            windowsDownload = new WindowsDownload(0, language, activity);
                            composer.updateRememberedValue(windowsDownload);
                        }
                        Function0 onDownloadWindows = (Function0) windowsDownload;
                        boolean listenerChanged = composer.changed(route) | composer.changedInstance(session)
                                | composer.changedInstance(activity) | composer.changed(loggedIn)
                                | composer.changedInstance(scope) | composer.changed(language);
                        Object listener = composer.rememberedValue();
                        // This support handler takes route as its first argument, unlike the one
                        // built on the support route.
                        if (listenerChanged || listener == empty) {
                            SupportHistoryLoad supportListener = new SupportHistoryLoad(route, session, scope,
                                    activity, connection, proxyText, proxyStatus, account, plans, devices, loggedIn,
                                    supportLoading, supportError, supportMessages, language);
                            composer.updateRememberedValue(supportListener);
                            listener = supportListener;
                        }
                        Function0 onOpenSupport = (Function0) listener;
                        boolean secondToggleChanged = composer.changedInstance(activity) | composer.changed(language);
                        Object updateCheck = composer.rememberedValue();
                        if (secondToggleChanged || updateCheck == empty) {
                            updateCheck = new WindowsDownload(1, language, activity);
                            composer.updateRememberedValue(updateCheck);
                        }
                        Function0 onCheckUpdates = (Function0) updateCheck;
                        boolean accountChanged = composer.changedInstance(activity)
                                | composer.changedInstance(session) | composer.changed(route)
                                | composer.changed(loggedIn);
                        Object logout = composer.rememberedValue();
                        // The sign-out handler captures the connection, proxy, session, account,
                        // plan, device, route and loggedIn holders. It rebuilds on activity,
                        // session, route or loggedIn, but not on scope or language.
                        if (accountChanged || logout == empty) {
                            SignOut logoutListener = new SignOut(activity, connection, proxyText, proxyStatus,
                                    session, account, plans, devices, route, loggedIn);
                            composer.updateRememberedValue(logoutListener);
                            logout = logoutListener;
                        }
                        Function0 onLogout = (Function0) logout;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 10);
                            composer.updateRememberedValue(back);
                        }
                        // The values come first, then the handlers in a fixed order: retry, plans,
                        // devices, settings, download, support, update check, sign out and back.
                        SubscriptionScreens.SubscriptionScreen(languageValue, currentAccount, accountLoadingValue, accountErrorValue, onRetry, onOpenPlans,
                                onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onCheckUpdates, onLogout,
                                (Function0) back, composer, 0);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case -798282556: {
                        if (!currentRoute.equals("promptpay")) {
                            break;
                        }
                        // This screen shows the current order, its loading and verifying flags and
                        // its error text.
                        composer.startReplaceGroup(-1066216410);
                        String languageValue = (String) language.getValue();
                        ApiClient.PromptPayOrder currentOrder = (ApiClient.PromptPayOrder) order.getValue();
                        boolean orderLoadingValue = (Boolean) orderLoading.getValue();
                        boolean verifyingValue = (Boolean) verifying.getValue();
                        // orderError is read as a String on this screen.
                        String orderErrorValue = (String) orderError.getValue();
                        // Only a new launcher instance rebuilds the slip chooser.
                        boolean slipChanged = composer.changedInstance(slip);
                        Object chooseSlip = composer.rememberedValue();
                        if (slipChanged || chooseSlip == empty) {
                            // Variant 11 of the dispatch class, built over the slip launcher.
                            chooseSlip = new DispatchLambda(11, slip);
                            composer.updateRememberedValue(chooseSlip);
                        }
                        Function0 onChooseSlip = (Function0) chooseSlip;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            // The back handler captures order and orderError as well as route,
                            // but it is keyed on route alone.
                            back = new ClickHandler(order, orderError, route, 5);
                            composer.updateRememberedValue(back);
                        }
                        // Only two handlers reach this screen: choose slip and back.
                        PromptPayScreenKt.PromptPayScreen(languageValue, currentOrder, orderLoadingValue, verifyingValue, orderErrorValue, onChooseSlip,
                                (Function0) back, composer, 0);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case 3000946: {
                        if (!currentRoute.equals("apps")) {
                            break;
                        }
                        // language is not read on this screen; text comes from strings through the
                        // activity.
                        composer.startReplaceGroup(-1065779981);
                        String appsQueryValue = (String) appsQuery.getValue();
                        Object appsQuerySetter = composer.rememberedValue();
                        if (appsQuerySetter == empty) {
                            // Remembered without keys, like the other setters, because it captures
                            // only a final field.
                            appsQuerySetter = new StateSetter(appsQuery, 12);
                            composer.updateRememberedValue(appsQuerySetter);
                        }
                        Function1 onAppsQueryChange = (Function1) appsQuerySetter;
                        // excluded holds a Set. The main screen below calls size on it, so it
                        // must never hold null.
                        Set selectedApps = (Set) excluded.getValue();
                        // Rebuilds only when the activity instance changes.
                        boolean toggleChanged = composer.changedInstance(activity);
                        Object toggle = composer.rememberedValue();
                        if (toggleChanged || toggle == empty) {
                            // The apps toggle also captures connection, which is not among its keys.
                            toggle = new ActivityAction(activity, excluded, connection, 3);
                            composer.updateRememberedValue(toggle);
                        }
                        Function2 onToggle = (Function2) toggle;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 15);
                            composer.updateRememberedValue(back);
                        }
                        Function0 onBack = (Function0) back;
                        // This screen is drawn by the activity itself, which receives strings
                        // and apps directly.
                        activity.appSelectionScreen(strings, apps, appsQueryValue, onAppsQueryChange, selectedApps,
                                onToggle, onBack, composer, 3120);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    // The plans screen gets the plan list, its loading flag and error, and
                    // handlers for retry, the two purchase paths and back.
                    case 106748522: {
                        if (!currentRoute.equals("plans")) {
                            break;
                        }
                        composer.startReplaceGroup(-1066391216);
                        String languageValue = (String) language.getValue();
                        List planList = (List) plans.getValue();
                        boolean plansLoadingValue = (Boolean) plansLoading.getValue();
                        String plansErrorValue = (String) plansError.getValue();
                        // PlansRetry is rebuilt when scope or language changes. It also captures
                        // plansLoading, plansError and plans.
                        boolean retryChanged = composer.changedInstance(scope) | composer.changed(language);
                        Object retry = composer.rememberedValue();
                        if (retryChanged || retry == empty) {
                            // Retry writes through plansLoading, plansError and plans, the same
                            // holders this screen reads above.
                            retry = new PlansRetry(scope, plansLoading, plansError, plans, language);
                            composer.updateRememberedValue(retry);
                        }
                        Function0 onRetry = (Function0) retry;
                        boolean plansChanged = composer.changedInstance(session)
                                | composer.changedInstance(activity) | composer.changed(route) | composer.changed(loggedIn)
                                | composer.changedInstance(scope) | composer.changed(language);
                        Object plansListener = composer.rememberedValue();
                        if (plansChanged || plansListener == empty) {
                            // The first two-argument purchase handler captures the order,
                            // orderError and orderLoading holders. This gives it the state that
                            // the promptpay route's screen reads.
                            plansListener = new PromptPayChoice(session, scope, activity, order,
                                    orderError, orderLoading, route, connection, proxyText, proxyStatus, account, plans,
                                    devices, loggedIn, language);
                            composer.updateRememberedValue(plansListener);
                        }
                        Function2 onPromptPay = (Function2) plansListener;
                        boolean planChanged = composer.changedInstance(session) | composer.changed(language)
                                | composer.changedInstance(activity);
                        Object planListener = composer.rememberedValue();
                        if (planChanged || planListener == empty) {
                            // PayPageChoice captures alert and account, but it is keyed only on
                            // session, language and activity.
                            PayPageChoice listener = new PayPageChoice(account, session, alert, language,
                                    activity);
                            composer.updateRememberedValue(listener);
                            planListener = listener;
                        }
                        Function2 onPayPage = (Function2) planListener;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 11);
                            composer.updateRememberedValue(back);
                        }
                        // Both purchase handlers are passed as Function2, while retry and back are
                        // passed as Function0.
                        SubscriptionScreens.plansScreen(languageValue, planList, plansLoadingValue, plansErrorValue, onRetry, onPromptPay,
                                onPayPage, (Function0) back, composer, 0);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case 1434631203: {
                        if (!currentRoute.equals("settings")) {
                            break;
                        }
                        // The settings screen combines the direct-route toggle with the console
                        // proxy controls.
                        composer.startReplaceGroup(-1066181563);
                        String languageValue = (String) language.getValue();
                        // The settings toggle is shown only when ruDirect is true and
                        // pool is not "russia".
                        boolean showSettings = (Boolean) ruDirect.getValue()
                                && !Intrinsics.areEqual(pool.getValue(), "russia");
                        // The pool comparison is passed on its own, so the screen gets it apart
                        // from ruDirect.
                        boolean russianPool = Intrinsics.areEqual(pool.getValue(), "russia");
                        // The toggle captures ruDirect and connection but is keyed on the activity
                        // alone; the 7 selects its variant.
                        boolean settingsChanged = composer.changedInstance(activity);
                        Object settings = composer.rememberedValue();
                        if (settingsChanged || settings == empty) {
                            settings = new RussianDirectToggle(activity, ruDirect, connection,
                                    7);
                            composer.updateRememberedValue(settings);
                        }
                        Function1 onRouteToggle = (Function1) settings;
                        // proxyStatus is read twice in this case, once for the enabled flag and
                        // once for the status text.
                        ConsoleProxyStatus consoleProxy = (ConsoleProxyStatus) proxyStatus.getValue();
                        // A null proxyStatus counts as not enabled.
                        boolean proxyEnabled = consoleProxy != null && consoleProxy.isProxyRunning();
                        // Busy means proxyText equals either startingProxy or stoppingProxy. Any
                        // other value is not busy.
                        boolean busy = Intrinsics.areEqual(proxyText.getValue(), strings.startingProxy)
                                || Intrinsics.areEqual(proxyText.getValue(), strings.stoppingProxy);
                        ConsoleProxyStatus currentStatus = (ConsoleProxyStatus) proxyStatus.getValue();
                        String statusText = (String) proxyText.getValue();
                        // A non-null proxyText is shown verbatim; only null is replaced. The
                        // running text needs a running proxy reachable on a non-null local address,
                        // and every other case shows proxyNotReady. For example, proxyReady "On" and host
                        // "h1" give three lines: "On", "Server: h1", "Port: 8080". The port text
                        // is fixed in this string.
                        if (statusText == null) {
                            // All three conditions must hold before the local address is even
                            // read. For example, a running proxy that is not reachable through a
                            // local address shows proxyNotReady.
                            if (currentStatus != null && currentStatus.isProxyRunning() && currentStatus.getAvailableThroughLocalIp()) {
                                String host = currentStatus.getLocalIp();
                                if (host != null) {
                                    statusText = strings.proxyReady + "\nServer: " + host + "\nPort: 8080";
                                } else {
                                    statusText = strings.proxyNotReady;
                                }
                            } else {
                                statusText = strings.proxyNotReady;
                            }
                        }
                        // This key list is the only one here that includes strings by equality
                        // alongside scope, language and activity.
                        boolean serverChanged = composer.changedInstance(scope) | composer.changed(language)
                                | composer.changed(strings) | composer.changedInstance(activity);
                        Object server = composer.rememberedValue();
                        if (serverChanged || server == empty) {
                            // ConsoleProxyToggle also captures accessDialog and alert, so this one
                            // handler can reach both dialogs' states.
                            server = new ConsoleProxyToggle(scope, account, accessDialog, alert, language,
                                    proxyText, strings, activity, proxyStatus);
                            composer.updateRememberedValue(server);
                        }
                        Function0 onProxyToggle = (Function0) server;
                        // The info action rebuilds whenever strings changes by equality.
                        boolean actionChanged = composer.changed(strings);
                        Object action = composer.rememberedValue();
                        if (actionChanged || action == empty) {
                            // Keyed on strings alone; it also captures alert.
                            action = new ProxyInfoAlert(11, alert, strings);
                            composer.updateRememberedValue(action);
                        }
                        Function0 onProxyInfo = (Function0) action;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 12);
                            composer.updateRememberedValue(back);
                        }
                        // The screen gets the two route flags and their toggle, then the proxy
                        // flags, status text, the two proxy actions and back.
                        SubscriptionScreens.proxyControls(languageValue, showSettings, russianPool, onRouteToggle,
                                proxyEnabled, busy, statusText, onProxyToggle, onProxyInfo, (Function0) back,
                                composer, 0);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case 1559801053: {
                        if (!currentRoute.equals("devices")) {
                            break;
                        }
                        // The devices screen reads the device list and builds retry, delete and
                        // back handlers.
                        composer.startReplaceGroup(-1065958199);
                        String languageValue = (String) language.getValue();
                        List deviceList = (List) devices.getValue();
                        // devicesLoading is read as a Boolean and devicesError as a String here.
                        boolean devicesLoadingValue = (Boolean) devicesLoading.getValue();
                        String devicesErrorValue = (String) devicesError.getValue();
                        // The retry handler is keyed on session, activity, route, loggedIn and
                        // scope. It also captures devicesLoading and devicesError, which this
                        // screen reads.
                        boolean contentChanged = composer.changedInstance(session)
                                | composer.changedInstance(activity) | composer.changed(route) | composer.changed(loggedIn)
                                | composer.changedInstance(scope);
                        Object content = composer.rememberedValue();
                        if (contentChanged || content == empty) {
                            content = new DevicesLoad(session, scope, activity, connection, proxyText,
                                    proxyStatus, account, plans, devices, route, loggedIn, devicesLoading, devicesError);
                            composer.updateRememberedValue(content);
                        }
                        Function0 onRetry = (Function0) content;
                        boolean listenerChanged = composer.changedInstance(session)
                                | composer.changedInstance(scope) | composer.changedInstance(activity)
                                | composer.changed(route) | composer.changed(loggedIn);
                        Object listener = composer.rememberedValue();
                        if (listenerChanged || listener == empty) {
                            // The delete handler takes one argument. It captures the device
                            // holders and the account, pool, mode and server holders.
                            listener = new DeviceRemoval(session, scope, devicesLoading, devicesError,
                                    devices, activity, connection, proxyText, proxyStatus, account, plans, route,
                                    loggedIn, accountLoading, accountError, pool, mode, selectedServer);
                            composer.updateRememberedValue(listener);
                        }
                        Function1 onDelete = (Function1) listener;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 13);
                            composer.updateRememberedValue(back);
                        }
                        Function0 onBack = (Function0) back;
                        // androidId comes from the constructor, not from a state holder, so it is
                        // the same on every pass.
                        SubscriptionScreens.devicesScreen(languageValue, deviceList, androidId, devicesLoadingValue, devicesErrorValue,
                                onRetry, onDelete, onBack, composer, 384);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    // Unknown routes, and those whose hash matches but text differs, reach the
                    // home screen below.
                    default:
                        break;
                }
                // The home screen group is reached only through the switch's plain break paths.
                composer.startReplaceGroup(-1065717303);
                String languageValue = (String) language.getValue();
                String connectionValue = (String) connection.getValue();
                // Only the count of entries in the Set is passed on. For example, a Set of three
                // entries gives 3.
                int appCount = ((Set) excluded.getValue()).size();
                boolean subscriptionChanged = composer.changedInstance(activity) | composer.changed(language);
                Object languageChoice = composer.rememberedValue();
                if (subscriptionChanged || languageChoice == empty) {
                    // Rebuilds when the activity instance or the language holder changes.
                    languageChoice = new LanguageChoice(activity, language);
                    composer.updateRememberedValue(languageChoice);
                }
                Function1 onLanguageChange = (Function1) languageChoice;
                // The connect handler is rebuilt when activity, session or permission
                // changes instance. accessDialog and the other captured holders are not part of its
                // keys.
                boolean connectChanged = composer.changedInstance(activity) | composer.changedInstance(session);
                // The permission check is kept in a separate line, but it is still combined with |
                // so its slot is always consumed.
                boolean connectHandlerChanged = connectChanged | composer.changedInstance(permission);
                Object connect = composer.rememberedValue();
                if (connectHandlerChanged || connect == empty) {
                    ConnectionAction connectionAction = new ConnectionAction(activity, connection, proxyText,
                            proxyStatus, account, session, accessDialog, permission);
                    composer.updateRememberedValue(connectionAction);
                    connect = connectionAction;
                }
                Function0 onConnect = (Function0) connect;
                // Remembered without keys; it captures only the final alert field.
                Object alertSetter = composer.rememberedValue();
                if (alertSetter == empty) {
                    alertSetter = new StateSetter(alert, 13);
                    composer.updateRememberedValue(alertSetter);
                }
                Function1 onAlert = (Function1) alertSetter;
                boolean routeChanged = composer.changed(route);
                Object appsChoice = composer.rememberedValue();
                if (routeChanged || appsChoice == empty) {
                    // Variant 16 of the route handler, opening the apps route.
                    appsChoice = new ChoiceLambda(route, 16);
                    composer.updateRememberedValue(appsChoice);
                }
                Function0 onAppsClick = (Function0) appsChoice;
                boolean accountChanged = composer.changed(route) | composer.changedInstance(session)
                        | composer.changedInstance(activity) | composer.changed(loggedIn)
                        | composer.changedInstance(scope);
                Object accountContent = composer.rememberedValue();
                if (accountChanged || accountContent == empty) {
                    // Built with route first and the same keys as the account route's retry
                    // handler, but it lives in this group's own slot.
                    OpenAccount content = new OpenAccount(route, session, scope, activity, connection,
                            proxyText, proxyStatus, account, plans, devices, loggedIn, accountLoading, accountError,
                            pool, mode, selectedServer);
                    composer.updateRememberedValue(content);
                    accountContent = content;
                }
                Function0 onAccountClick = (Function0) accountContent;
                boolean refreshChanged = composer.changed(route) | composer.changedInstance(scope)
                        | composer.changed(language);
                Object plansRefresh = composer.rememberedValue();
                if (refreshChanged || plansRefresh == empty) {
                    // Variant 0 of the plan refresh handler; the account route uses variant 1.
                    plansRefresh = new PlanRefreshAction(route, plans, scope, plansLoading, plansError, language, 0);
                    composer.updateRememberedValue(plansRefresh);
                }
                Function0 onAccessClick = (Function0) plansRefresh;
                // These reads subscribe this group to the account, notice, mode, server list,
                // server status, selection and pool holders.
                ApiClient.AuthResponse currentAccount = (ApiClient.AuthResponse) account.getValue();
                HomeMessage noticeValue = (HomeMessage) notice.getValue();
                // Manual mode is on only when mode equals "manual" exactly; any other
                // value gives false.
                boolean manualMode = Intrinsics.areEqual(mode.getValue(), "manual");
                List standardServers = (List) standard.getValue();
                List russiaServers = (List) russia.getValue();
                boolean serversLoadingValue = (Boolean) serversLoading.getValue();
                String serversErrorValue = (String) serversError.getValue();
                String serversNoteValue = (String) serversNote.getValue();
                String selectedServerValue = (String) selectedServer.getValue();
                // pool is passed as read, so null reaches the home screen unchanged.
                String poolValue = (String) pool.getValue();
                // The server refresh handler captures twenty holders and helpers. It rebuilds only
                // on session, activity, route, loggedIn, scope or language.
                boolean mainChanged = composer.changedInstance(session) | composer.changedInstance(activity)
                        | composer.changed(route) | composer.changed(loggedIn) | composer.changedInstance(scope)
                        | composer.changed(language);
                Object serversRefresh = composer.rememberedValue();
                if (mainChanged || serversRefresh == empty) {
                    // It captures both server lists, the server status holders, pool,
                    // selectedServer and mode, so a refresh can update everything this screen
                    // reads.
                    ServersRefresh serversListener = new ServersRefresh(session, scope, connection, proxyText, proxyStatus,
                            account, plans, devices, route, loggedIn, serversLoading, serversError, serversNote, standard,
                            pool, selectedServer, mode, language, russia, activity);
                    composer.updateRememberedValue(serversListener);
                    serversRefresh = serversListener;
                }
                Function0 onRefresh = (Function0) serversRefresh;
                // The server choice handler is keyed on the activity alone.
                boolean dialogChanged = composer.changedInstance(activity);
                Object dialog = composer.rememberedValue();
                // Keyed on activity alone; selectedServer, mode, pool and connection are
                // captured without being keys.
                if (dialogChanged || dialog == empty) {
                    ServerChoice dialogListener = new ServerChoice(selectedServer, mode, activity, pool,
                            connection);
                    composer.updateRememberedValue(dialogListener);
                    dialog = dialogListener;
                }
                // The home screen receives strings, the values read above, and the handlers in a
                // fixed order; the last one is the server choice handler passed as Function1.
                activity.homeScreen(strings, languageValue, connectionValue, appCount, onLanguageChange, onConnect, onAlert,
                        onAppsClick, onAccountClick, onAccessClick, currentAccount, noticeValue, manualMode, standardServers, russiaServers, serversLoadingValue,
                        serversErrorValue, serversNoteValue, selectedServerValue, poolValue, onRefresh, (Function1) dialog, composer,
                        1572864);
                // Closes the home screen group before the node closes.
                composer.endReplaceGroup();
            }
            // Closes the gradient node on every drawing path, whichever screen was emitted inside
            // it.
            composer.endNode();
        } else {
            // When the skip test passes, the composer keeps the previous output of this group
            // without running any code above.
            composer.skipToGroupEnd();
        }
        // Returns Unit on both the drawing and the skipping paths.
        return Unit.INSTANCE;
    }
}
