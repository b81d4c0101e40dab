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
 * Root renderer for the activity. It draws an optional session dialog, then an optional alert
 * dialog, then a gradient box holding one screen chosen by route. Every state holder comes in from
 * outside; this class creates no state of its own, only remembered handlers.
 */
public final class MainContent implements Function3<Object, Object, Object, Object> {
    public final MutableState hasSession;
    public final MainActivity activity;
    public final MutableState alert;
    public final MutableState route;
    public final CoroutineScope controller;
    public final MutableState title;
    public final AuthStorage navController;
    public final MutableState user;
    public final MutableState plans;
    public final MutableState autoRenew;
    public final MutableState planName;
    public final MutableState email;
    public final MutableState serverAddress;
    public final MutableState serverInfo;
    public final MutableState accountData;
    public final MutableState devices;
    public final MutableState isPremium;
    public final MutableState accountStatus;
    public final MutableState country;
    public final MutableState connectionMode;
    public final MutableState subtitle;
    public final UiStrings resources;
    public final MutableState promptPay;
    public final MutableState isEnabled;
    public final MutableState isActive;
    public final MutableState isVisible;
    public final ActivityResultLauncher promptPayHandler;
    public final MutableState settingsEnabled;
    public final String appVersion;
    public final MutableState pendingCount;
    public final MutableState loadingFlag;
    public final MutableState supportMessages;
    public final MutableState supportEmail;
    public final MutableState supportLoading;
    public final MutableState supportPhone;
    public final List navigation;
    public final MutableState appsTitle;
    public final MutableState installedApps;
    public final ActivityResultLauncher appsHandler;
    public final MutableState planDetails;
    public final MutableState planItems;
    public final MutableState planHistory;
    public final MutableState hasTrial;
    public final MutableState planId;
    public final MutableState planCurrency;

    /**
     * Stores every argument as given. Assignment copies nothing, so these holders are shared with whoever
     * built this object.
     */
    public MainContent(MutableState hasSession, MainActivity activity, MutableState alert, MutableState route,
            CoroutineScope controller, MutableState title, AuthStorage navController, MutableState user,
            MutableState plans, MutableState autoRenew, MutableState planName, MutableState email,
            MutableState serverAddress, MutableState serverInfo, MutableState accountData, MutableState devices,
            MutableState isPremium, MutableState accountStatus, MutableState country, MutableState connectionMode,
            MutableState subtitle, UiStrings resources, MutableState promptPay, MutableState isEnabled,
            MutableState isActive, MutableState isVisible, ActivityResultLauncher promptPayHandler,
            MutableState settingsEnabled, String appVersion, MutableState pendingCount, MutableState loadingFlag,
            MutableState supportMessages, MutableState supportEmail, MutableState supportLoading,
            MutableState supportPhone, List navigation, MutableState appsTitle, MutableState installedApps,
            ActivityResultLauncher appsHandler, MutableState planDetails, MutableState planItems, MutableState planHistory,
            MutableState hasTrial, MutableState planId, MutableState planCurrency) {
        this.hasSession = hasSession;
        this.activity = activity;
        this.alert = alert;
        this.route = route;
        this.controller = controller;
        this.title = title;
        this.navController = navController;
        this.user = user;
        this.plans = plans;
        this.autoRenew = autoRenew;
        this.planName = planName;
        this.email = email;
        this.serverAddress = serverAddress;
        this.serverInfo = serverInfo;
        this.accountData = accountData;
        this.devices = devices;
        this.isPremium = isPremium;
        this.accountStatus = accountStatus;
        this.country = country;
        this.connectionMode = connectionMode;
        this.subtitle = subtitle;
        this.resources = resources;
        this.promptPay = promptPay;
        this.isEnabled = isEnabled;
        this.isActive = isActive;
        this.isVisible = isVisible;
        this.promptPayHandler = promptPayHandler;
        this.settingsEnabled = settingsEnabled;
        this.appVersion = appVersion;
        this.pendingCount = pendingCount;
        this.loadingFlag = loadingFlag;
        this.supportMessages = supportMessages;
        this.supportEmail = supportEmail;
        this.supportLoading = supportLoading;
        this.supportPhone = supportPhone;
        this.navigation = navigation;
        this.appsTitle = appsTitle;
        this.installedApps = installedApps;
        this.appsHandler = appsHandler;
        this.planDetails = planDetails;
        this.planItems = planItems;
        this.planHistory = planHistory;
        this.hasTrial = hasTrial;
        this.planId = planId;
        this.planCurrency = planCurrency;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // Arguments arrive untyped. The casts throw ClassCastException on other types, and a null
        // changedArg fails on unboxing.
        PaddingValues scope = (PaddingValues) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        int defaultFlags = MainActivity.defaultFlags;
        // Throws NullPointerException when scope is null, before any composer work starts.
        scope.getClass();
        // If the caller left the two low scope bits at zero, the composer is asked whether scope
        // changed. 4 records a change and 2 records none, so the skip test below always has an
        // answer.
        if ((changed & 6) == 0) {
            changed |= composer.changed(scope) ? 4 : 2;
        }
        // If the composer declines to run the body, skipToGroupEnd at the bottom leaves the stored
        // slots as they are. The whole tree, dialogs included, is then reused unchanged.
        if ((changed & 0x13) != 18 || !composer.getSkipping()) {
            MainActivity activity = this.activity;
            Object empty = Composer.Companion.getEmpty();
            boolean showSessionDialog = (Boolean) hasSession.getValue();
            if (showSessionDialog) {
                // The dialog and the empty branch open groups under different keys. That way the
                // dialog's remembered slots are not handed to the empty branch when the flag
                // flips.
                composer.startReplaceGroup(1627233115);
                long containerColor = activity.colorTertiary;
                long titleColor = activity.colorText;
                long textColor = activity.colorMuted;
                // Remembered slots take no key, so position is the key: each read returns the next
                // stored value in call order within the current group. Adding, removing or
                // reordering a remember step in a branch shifts what every later read in that
                // branch gets back.
                Object dismiss = composer.rememberedValue();
                // Built once and never refreshed. It captures only hasSession, a final field.
                if (dismiss == empty) {
                    dismiss = new ChoiceLambda(hasSession, 8);
                    composer.updateRememberedValue(dismiss);
                }
                // Colors are read from the activity on each pass. The body and both buttons are
                // remembered lambdas under their own keys.
                Dialogs.alertDialog((Function0) dismiss,
                        ComposeCore.composableLambda(1614173508,
                                new SupportContent(navController, controller, route, title, user, hasSession, plans,
                                        autoRenew, planName, email, serverAddress, serverInfo, accountData, devices,
                                        isPremium, accountStatus, country, connectionMode, subtitle, activity),
                                composer),
                        null, null, ComposeCore.composableLambda(647384256, new TextAction(title, 1), composer),
                        ComposeCore.composableLambda(405686943, new TextAction(title, 2), composer), null,
                        containerColor, 0L, titleColor, textColor, null, composer, 1769526, 0, 12956);
            } else {
                composer.startReplaceGroup(1567643985);
            }
            // Closes whichever of the two groups was opened above. It must stay after the if and
            // else so every path opens and closes exactly one group.
            composer.endReplaceGroup();
            Object alertValue = alert.getValue();
            // Any non-null alert value shows the dialog, and putting null back hides it.
            if (alertValue != null) {
                composer.startReplaceGroup(1632070231);
                long containerColor = activity.colorTertiary;
                long titleColor = activity.colorText;
                long textColor = activity.colorMuted;
                Object dismiss = composer.rememberedValue();
                if (dismiss == empty) {
                    dismiss = new ChoiceLambda(alert, 17);
                    composer.updateRememberedValue(dismiss);
                }
                Dialogs.alertDialog((Function0) dismiss,
                        ComposeCore.composableLambda(-375273861, new ActivityAction(alert, resources, activity),
                                composer),
                        null, null,
                        ComposeCore.composableLambda(-1746809097, new RootContentLambda(9, resources), composer),
                        ComposeCore.composableLambda(-2089692906, new TextAction(alert, 3), composer), null,
                        containerColor, 0L, titleColor, textColor, null, composer, 1769526, 0, 12956);
                composer.endReplaceGroup();
            } else {
                // With no alert, an empty group is still opened and closed. This keeps the slot
                // layout after this point independent of whether an alert is shown.
                composer.startReplaceGroup(1567643985);
                composer.endReplaceGroup();
            }
            // The gradient uses colorPrimary then colorSecondary in array order, so swapping the
            // entries reverses the stops.
            long primary = activity.colorPrimary;
            long secondary = activity.colorSecondary;
            Modifier modifier = ComposeWrappers.gradientBackground(new long[] {primary, secondary}, scope);
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(ThemeDefaults.topStart, false);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, modifier);
            Function0 factory = NodeOps.nodeFactory;
            // The node is created on the first pass and reused after that. startNode must come
            // first, and the node stays open until end(true) near the bottom.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // Measure policy, locals, key hash and modifier are applied on every pass, whether the
            // node was just created or reused.
            NodeUpdates.set(composer, NodeOps.setMeasurePolicy, policy);
            NodeUpdates.set(composer, NodeOps.setLocals, locals);
            NodeUpdates.setKeyHash(composer, keyHash, NodeOps.setKeyHash);
            NodeUpdates.apply(composer, NodeOps.applyNode);
            NodeUpdates.set(composer, NodeOps.setModifier, materialized);
            // The route must never hold null, because hashCode is called on it directly and would
            // throw NullPointerException.
            String currentRoute = (String) route.getValue();
            // Picks the screen for the current route; unknown routes fall through to the main screen
            screens: {
                // The hash only narrows the choice, and each case still compares the full string.
                // A plain break on a mismatch leaves the switch and lands on the main screen
                // below. break screens skips that fallback.
                switch (currentRoute.hashCode()) {
                    case -1854767153: {
                        if (!currentRoute.equals("support")) {
                            break;
                        }
                        composer.startReplaceGroup(-1065855590);
                        String titleValue = (String) title.getValue();
                        List messages = (List) supportMessages.getValue();
                        String emailValue = (String) supportEmail.getValue();
                        // Unboxing: supportLoading must hold a non-null Boolean here. The same
                        // holds for every flag read this way in the other branches, or a
                        // NullPointerException is thrown.
                        boolean loading = (Boolean) supportLoading.getValue();
                        String phone = (String) supportPhone.getValue();
                        Object emailSetter = composer.rememberedValue();
                        if (emailSetter == empty) {
                            emailSetter = new StateSetter(supportEmail, 11);
                            composer.updateRememberedValue(emailSetter);
                        }
                        Function1 onEmailChange = (Function1) emailSetter;
                        // The keys are the holder objects and instances, not the values they
                        // currently contain. Typing into the email field therefore does not
                        // rebuild this handler; only swapping a holder or instance does.
                        boolean submitChanged = composer.changedInstance(navController)
                                | composer.changedInstance(controller) | composer.changed(title);
                        Object submit = composer.rememberedValue();
                        if (submitChanged || submit == empty) {
                            submit = new SupportViewModel(navController, supportEmail, controller, supportLoading,
                                    supportPhone, supportMessages, title);
                            composer.updateRememberedValue(submit);
                        }
                        Function0 onSubmit = (Function0) submit;
                        boolean clickChanged = composer.changedInstance(activity) | composer.changed(title);
                        Object click = composer.rememberedValue();
                        if (clickChanged || click == empty) {
                            click = new ClickHandler(activity, supportPhone, title, 6);
                            composer.updateRememberedValue(click);
                        }
                        Function0 onClick = (Function0) click;
                        boolean listenerChanged = composer.changedInstance(navController)
                                | composer.changedInstance(activity) | composer.changed(route) | composer.changed(user)
                                | composer.changedInstance(controller) | composer.changed(title);
                        Object listener = composer.rememberedValue();
                        if (listenerChanged || listener == empty) {
                            SupportListener supportListener = new SupportListener(navController, controller, activity,
                                    email, serverAddress, serverInfo, accountData, plans, devices, route, user,
                                    supportLoading, supportPhone, supportMessages, title);
                            composer.updateRememberedValue(supportListener);
                            listener = supportListener;
                        }
                        Function0 onListener = (Function0) listener;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 14);
                            composer.updateRememberedValue(back);
                        }
                        // The email setter is remembered without keys; the other handlers here
                        // rebuild when their listed keys change.
                        SupportScreen.SupportDialog(titleValue, messages, emailValue, loading, phone,
                                onEmailChange, onSubmit, onClick, onListener, (Function0) back, composer,
                                196608);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case -1177318867: {
                        if (!currentRoute.equals("account")) {
                            break;
                        }
                        composer.startReplaceGroup(-1066465828);
                        // Values are read from the holders on each pass, and only the handlers
                        // below are remembered.
                        String titleValue = (String) title.getValue();
                        ApiClient.AuthResponse account = (ApiClient.AuthResponse) accountData.getValue();
                        boolean premium = (Boolean) isPremium.getValue();
                        String status = (String) accountStatus.getValue();
                        boolean contentChanged = composer.changedInstance(navController)
                                | composer.changedInstance(activity) | composer.changed(route) | composer.changed(user)
                                | composer.changedInstance(controller);
                        // The account screen keeps eight remembered slots in this fixed sequence.
                        // Each is rebuilt only when one of its own listed keys reports a change.
                        Object content = composer.rememberedValue();
                        if (contentChanged || content == empty) {
                            content = new AccountContent(navController, controller, activity, email, serverAddress,
                                    serverInfo, accountData, plans, devices, route, user, isPremium, accountStatus,
                                    country, connectionMode, subtitle);
                            composer.updateRememberedValue(content);
                        }
                        Function0 onContent = (Function0) content;
                        boolean refreshChanged = composer.changed(route) | composer.changedInstance(controller)
                                | composer.changed(title);
                        Object refresh = composer.rememberedValue();
                        if (refreshChanged || refresh == empty) {
                            // This refresh is built with variant 1, while the main screen's
                            // refresh at the bottom uses 0. The two are separate slots in separate
                            // groups.
                            refresh = new PlanRefreshAction(route, plans, controller, autoRenew, planName, title, 1);
                            composer.updateRememberedValue(refresh);
                        }
                        Function0 onRefresh = (Function0) refresh;
                        boolean devicesChanged = composer.changed(route) | composer.changedInstance(navController)
                                | composer.changedInstance(activity) | composer.changed(user)
                                | composer.changedInstance(controller);
                        Object devicesContent = composer.rememberedValue();
                        if (devicesChanged || devicesContent == empty) {
                            DevicesContent content1 = new DevicesContent(route, navController, controller, activity,
                                    email, serverAddress, serverInfo, accountData, plans, devices, user, pendingCount,
                                    loadingFlag);
                            composer.updateRememberedValue(content1);
                            devicesContent = content1;
                        }
                        Function0 onDevices = (Function0) devicesContent;
                        boolean plansChanged = composer.changed(route);
                        Object plansChoice = composer.rememberedValue();
                        if (plansChanged || plansChoice == empty) {
                            plansChoice = new ChoiceLambda(route, 9);
                            composer.updateRememberedValue(plansChoice);
                        }
                        Function0 onPlans = (Function0) plansChoice;
                        boolean firstToggleChanged = composer.changedInstance(activity) | composer.changed(title);
                        Object firstToggle = composer.rememberedValue();
                        if (firstToggleChanged || firstToggle == empty) {
                            // The two toggles are built from the same inputs and differ only in
                            // the first argument. They occupy separate slots.
                            firstToggle = new ToggleAction(0, title, activity);
                            composer.updateRememberedValue(firstToggle);
                        }
                        Function0 onFirstToggle = (Function0) firstToggle;
                        boolean listenerChanged = composer.changed(route) | composer.changedInstance(navController)
                                | composer.changedInstance(activity) | composer.changed(user)
                                | composer.changedInstance(controller) | composer.changed(title);
                        Object listener = composer.rememberedValue();
                        if (listenerChanged || listener == empty) {
                            SupportListener supportListener = new SupportListener(route, navController, controller,
                                    activity, email, serverAddress, serverInfo, accountData, plans, devices, user,
                                    supportLoading, supportPhone, supportMessages, title);
                            composer.updateRememberedValue(supportListener);
                            listener = supportListener;
                        }
                        Function0 onSupport = (Function0) listener;
                        boolean secondToggleChanged = composer.changedInstance(activity) | composer.changed(title);
                        Object secondToggle = composer.rememberedValue();
                        if (secondToggleChanged || secondToggle == empty) {
                            secondToggle = new ToggleAction(1, title, activity);
                            composer.updateRememberedValue(secondToggle);
                        }
                        Function0 onSecondToggle = (Function0) secondToggle;
                        boolean accountChanged = composer.changedInstance(activity)
                                | composer.changedInstance(navController) | composer.changed(route)
                                | composer.changed(user);
                        Object accountListener = composer.rememberedValue();
                        if (accountChanged || accountListener == empty) {
                            AccountListener listener1 = new AccountListener(activity, email, serverAddress, serverInfo,
                                    navController, accountData, plans, devices, route, user);
                            composer.updateRememberedValue(listener1);
                            accountListener = listener1;
                        }
                        Function0 onAccount = (Function0) accountListener;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 10);
                            composer.updateRememberedValue(back);
                        }
                        SubscriptionScreens.SubscriptionScreen(titleValue, account, premium, status, onContent, onRefresh,
                                onDevices, onPlans, onFirstToggle, onSupport, onSecondToggle, onAccount,
                                (Function0) back, composer, 0);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case -798282556: {
                        if (!currentRoute.equals("promptpay")) {
                            break;
                        }
                        composer.startReplaceGroup(-1066216410);
                        String titleValue = (String) title.getValue();
                        ApiClient.PromptPayOrder config = (ApiClient.PromptPayOrder) promptPay.getValue();
                        boolean enabled = (Boolean) isEnabled.getValue();
                        boolean active = (Boolean) isActive.getValue();
                        // isVisible is read as a String on this screen.
                        String visible = (String) isVisible.getValue();
                        ActivityResultLauncher handler = promptPayHandler;
                        boolean handlerChanged = composer.changedInstance(handler);
                        Object dispatch = composer.rememberedValue();
                        if (handlerChanged || dispatch == empty) {
                            dispatch = new DispatchLambda(11, handler);
                            composer.updateRememberedValue(dispatch);
                        }
                        Function0 onDispatch = (Function0) dispatch;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            // The back handler captures promptPay and isVisible as well as route,
                            // but it is keyed on route alone.
                            back = new ClickHandler(promptPay, isVisible, route, 5);
                            composer.updateRememberedValue(back);
                        }
                        PromptPayScreenKt.PromptPayScreen(titleValue, config, enabled, active, visible, onDispatch,
                                (Function0) back, composer, 0);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case 3000946: {
                        if (!currentRoute.equals("apps")) {
                            break;
                        }
                        composer.startReplaceGroup(-1065779981);
                        String appsTitleValue = (String) appsTitle.getValue();
                        Object titleSetter = composer.rememberedValue();
                        if (titleSetter == empty) {
                            titleSetter = new StateSetter(appsTitle, 12);
                            composer.updateRememberedValue(titleSetter);
                        }
                        Function1 onTitleChange = (Function1) titleSetter;
                        // installedApps holds a Set. The main screen below calls size on it, so it
                        // must never hold null.
                        Set selectedApps = (Set) installedApps.getValue();
                        boolean toggleChanged = composer.changedInstance(activity);
                        Object toggle = composer.rememberedValue();
                        if (toggleChanged || toggle == empty) {
                            // The apps toggle also captures email, which is not among its keys.
                            toggle = new ActivityAction(activity, installedApps, email, 3);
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
                        // This screen is drawn by the activity itself, which receives resources
                        // and navigation directly.
                        activity.appSelectionScreen(resources, navigation, appsTitleValue, onTitleChange, selectedApps,
                                onToggle, onBack, composer, 3120);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case 106748522: {
                        if (!currentRoute.equals("plans")) {
                            break;
                        }
                        composer.startReplaceGroup(-1066391216);
                        String titleValue = (String) title.getValue();
                        List planList = (List) plans.getValue();
                        boolean renew = (Boolean) autoRenew.getValue();
                        String selectedPlan = (String) planName.getValue();
                        // PlanState is rebuilt when controller or title changes. It also captures
                        // autoRenew, planName and plans.
                        boolean stateChanged = composer.changedInstance(controller) | composer.changed(title);
                        Object state = composer.rememberedValue();
                        if (stateChanged || state == empty) {
                            state = new PlanState(controller, autoRenew, planName, plans, title);
                            composer.updateRememberedValue(state);
                        }
                        Function0 onState = (Function0) state;
                        boolean plansChanged = composer.changedInstance(navController)
                                | composer.changedInstance(activity) | composer.changed(route) | composer.changed(user)
                                | composer.changedInstance(controller) | composer.changed(title);
                        Object plansListener = composer.rememberedValue();
                        if (plansChanged || plansListener == empty) {
                            plansListener = new PlansListener(navController, controller, activity, promptPay,
                                    isVisible, isEnabled, route, email, serverAddress, serverInfo, accountData, plans,
                                    devices, user, title);
                            composer.updateRememberedValue(plansListener);
                        }
                        Function2 onPlans = (Function2) plansListener;
                        boolean planChanged = composer.changedInstance(navController) | composer.changed(title)
                                | composer.changedInstance(activity);
                        Object planListener = composer.rememberedValue();
                        if (planChanged || planListener == empty) {
                            // PlanListener captures alert and accountData, but it is keyed only on
                            // navController, title and activity.
                            PlanListener listener = new PlanListener(accountData, navController, alert, title,
                                    activity);
                            composer.updateRememberedValue(listener);
                            planListener = listener;
                        }
                        Function2 onPlan = (Function2) planListener;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 11);
                            composer.updateRememberedValue(back);
                        }
                        SubscriptionScreens.devicePicker(titleValue, planList, renew, selectedPlan, onState, onPlans,
                                onPlan, (Function0) back, composer, 0);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case 1434631203: {
                        if (!currentRoute.equals("settings")) {
                            break;
                        }
                        composer.startReplaceGroup(-1066181563);
                        String titleValue = (String) title.getValue();
                        // The settings toggle is shown only when settingsEnabled is true and
                        // country is not "russia".
                        boolean showSettings = (Boolean) settingsEnabled.getValue()
                                && !Intrinsics.areEqual(country.getValue(), "russia");
                        // The country comparison is passed on its own, so the screen gets it apart
                        // from settingsEnabled.
                        boolean russia = Intrinsics.areEqual(country.getValue(), "russia");
                        boolean settingsChanged = composer.changedInstance(activity);
                        Object settings = composer.rememberedValue();
                        if (settingsChanged || settings == empty) {
                            settings = new SettingsAction((Object) activity, (Object) settingsEnabled, (Object) email,
                                    7);
                            composer.updateRememberedValue(settings);
                        }
                        Function1 onSettingsToggle = (Function1) settings;
                        ConsoleProxyStatus proxyStatus = (ConsoleProxyStatus) serverInfo.getValue();
                        // A null serverInfo counts as not enabled.
                        boolean proxyEnabled = proxyStatus != null && proxyStatus.isProxyRunning();
                        // Busy means serverAddress equals either startingProxy or stoppingProxy. Any
                        // other value is not busy.
                        boolean busy = Intrinsics.areEqual(serverAddress.getValue(), resources.startingProxy)
                                || Intrinsics.areEqual(serverAddress.getValue(), resources.stoppingProxy);
                        ConsoleProxyStatus currentStatus = (ConsoleProxyStatus) serverInfo.getValue();
                        String statusText = (String) serverAddress.getValue();
                        // A non-null serverAddress is shown verbatim; only null is replaced. The
                        // running text needs a running proxy reachable on a non-null local address,
                        // and every other case shows proxyNotReady. For example, proxyReady "On" and host
                        // "h1" give three lines: "On", "Server: h1", "Port: 8080". The port text
                        // is fixed in this string.
                        if (statusText == null) {
                            if (currentStatus != null && currentStatus.isProxyRunning() && currentStatus.getAvailableThroughLocalIp()) {
                                String host = currentStatus.getLocalIp();
                                if (host != null) {
                                    statusText = resources.proxyReady + "\nServer: " + host + "\nPort: 8080";
                                } else {
                                    statusText = resources.proxyNotReady;
                                }
                            } else {
                                statusText = resources.proxyNotReady;
                            }
                        }
                        boolean serverChanged = composer.changedInstance(controller) | composer.changed(title)
                                | composer.changed(resources) | composer.changedInstance(activity);
                        Object server = composer.rememberedValue();
                        if (serverChanged || server == empty) {
                            // ServerInfoContent also captures hasSession and alert, so this one
                            // handler can reach both dialogs' states.
                            server = new ServerInfoContent(controller, accountData, hasSession, alert, title,
                                    serverAddress, resources, activity, serverInfo);
                            composer.updateRememberedValue(server);
                        }
                        Function0 onServer = (Function0) server;
                        boolean actionChanged = composer.changed(resources);
                        Object action = composer.rememberedValue();
                        if (actionChanged || action == empty) {
                            // Keyed on resources alone; it also captures alert.
                            action = new ServerAction(11, alert, resources);
                            composer.updateRememberedValue(action);
                        }
                        Function0 onAction = (Function0) action;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 12);
                            composer.updateRememberedValue(back);
                        }
                        SubscriptionScreens.proxyControls(titleValue, showSettings, russia, onSettingsToggle,
                                proxyEnabled, busy, statusText, onServer, onAction, (Function0) back,
                                composer, 0);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    case 1559801053: {
                        if (!currentRoute.equals("devices")) {
                            break;
                        }
                        composer.startReplaceGroup(-1065958199);
                        String titleValue = (String) title.getValue();
                        List deviceList = (List) devices.getValue();
                        // pendingCount is read as a Boolean and loadingFlag as a String here.
                        boolean pending = (Boolean) pendingCount.getValue();
                        String loadingText = (String) loadingFlag.getValue();
                        boolean contentChanged = composer.changedInstance(navController)
                                | composer.changedInstance(activity) | composer.changed(route) | composer.changed(user)
                                | composer.changedInstance(controller);
                        Object content = composer.rememberedValue();
                        if (contentChanged || content == empty) {
                            content = new DevicesContent(navController, controller, activity, email, serverAddress,
                                    serverInfo, accountData, plans, devices, route, user, pendingCount, loadingFlag);
                            composer.updateRememberedValue(content);
                        }
                        Function0 onContent = (Function0) content;
                        boolean listenerChanged = composer.changedInstance(navController)
                                | composer.changedInstance(controller) | composer.changedInstance(activity)
                                | composer.changed(route) | composer.changed(user);
                        Object listener = composer.rememberedValue();
                        if (listenerChanged || listener == empty) {
                            listener = new DevicesListener(navController, controller, pendingCount, loadingFlag,
                                    devices, activity, email, serverAddress, serverInfo, accountData, plans, route,
                                    user, isPremium, accountStatus, country, connectionMode, subtitle);
                            composer.updateRememberedValue(listener);
                        }
                        Function1 onDevice = (Function1) listener;
                        boolean backChanged = composer.changed(route);
                        Object back = composer.rememberedValue();
                        if (backChanged || back == empty) {
                            back = new ChoiceLambda(route, 13);
                            composer.updateRememberedValue(back);
                        }
                        Function0 onBack = (Function0) back;
                        SubscriptionScreens.deviceListSection(titleValue, deviceList, appVersion, pending, loadingText,
                                onContent, onDevice, onBack, composer, 384);
                        composer.endReplaceGroup();
                        break screens;
                    }
                    default:
                        break;
                }
                // Reached for unknown routes and for any case whose full string did not match.
                composer.startReplaceGroup(-1065717303);
                String titleValue = (String) title.getValue();
                String emailValue = (String) email.getValue();
                // The count is the size of the stored set, so an empty set gives 0.
                int appCount = ((Set) installedApps.getValue()).size();
                boolean subscriptionChanged = composer.changedInstance(activity) | composer.changed(title);
                Object subscription = composer.rememberedValue();
                if (subscriptionChanged || subscription == empty) {
                    subscription = new SubscriptionScreen(activity, title);
                    composer.updateRememberedValue(subscription);
                }
                Function1 onSubscription = (Function1) subscription;
                // The connect handler is rebuilt when activity, navController or appsHandler
                // changes instance. hasSession and the other captured holders are not part of its
                // keys.
                boolean connectChanged = composer.changedInstance(activity) | composer.changedInstance(navController);
                ActivityResultLauncher handler = appsHandler;
                boolean connectHandlerChanged = connectChanged | composer.changedInstance(handler);
                Object connect = composer.rememberedValue();
                if (connectHandlerChanged || connect == empty) {
                    ConnectionAction connectionAction = new ConnectionAction(activity, email, serverAddress,
                            serverInfo, accountData, navController, hasSession, handler);
                    // The new handler is stored before being used, so the next pass finds it in
                    // this slot unless a key changes.
                    composer.updateRememberedValue(connectionAction);
                    connect = connectionAction;
                }
                Function0 onConnect = (Function0) connect;
                // Remembered without keys, since it captures only alert. One instance serves every
                // pass.
                Object alertSetter = composer.rememberedValue();
                if (alertSetter == empty) {
                    alertSetter = new StateSetter(alert, 13);
                    composer.updateRememberedValue(alertSetter);
                }
                Function1 onAlert = (Function1) alertSetter;
                boolean routeChanged = composer.changed(route);
                Object routeChoice = composer.rememberedValue();
                if (routeChanged || routeChoice == empty) {
                    routeChoice = new ChoiceLambda(route, 16);
                    composer.updateRememberedValue(routeChoice);
                }
                Function0 onRoute = (Function0) routeChoice;
                boolean accountChanged = composer.changed(route) | composer.changedInstance(navController)
                        | composer.changedInstance(activity) | composer.changed(user)
                        | composer.changedInstance(controller);
                Object accountContent = composer.rememberedValue();
                if (accountChanged || accountContent == empty) {
                    AccountContent content = new AccountContent(route, navController, controller, activity, email,
                            serverAddress, serverInfo, accountData, plans, devices, user, isPremium, accountStatus,
                            country, connectionMode, subtitle);
                    composer.updateRememberedValue(content);
                    accountContent = content;
                }
                Function0 onAccount = (Function0) accountContent;
                boolean refreshChanged = composer.changed(route) | composer.changedInstance(controller)
                        | composer.changed(title);
                Object refresh = composer.rememberedValue();
                if (refreshChanged || refresh == empty) {
                    refresh = new PlanRefreshAction(route, plans, controller, autoRenew, planName, title, 0);
                    composer.updateRememberedValue(refresh);
                }
                Function0 onRefresh = (Function0) refresh;
                ApiClient.AuthResponse account = (ApiClient.AuthResponse) accountData.getValue();
                HomeMessage details = (HomeMessage) planDetails.getValue();
                // Manual mode is on only when connectionMode equals "manual" exactly; any other
                // value gives false.
                boolean manualMode = Intrinsics.areEqual(connectionMode.getValue(), "manual");
                List items = (List) planItems.getValue();
                List history = (List) planHistory.getValue();
                boolean trial = (Boolean) hasTrial.getValue();
                String planIdValue = (String) planId.getValue();
                String currency = (String) planCurrency.getValue();
                String subtitleValue = (String) subtitle.getValue();
                String countryValue = (String) country.getValue();
                boolean mainChanged = composer.changedInstance(navController) | composer.changedInstance(activity)
                        | composer.changed(route) | composer.changed(user) | composer.changedInstance(controller)
                        | composer.changed(title);
                Object main = composer.rememberedValue();
                if (mainChanged || main == empty) {
                    // The main handler is rebuilt when any of its six keys changes. The many other
                    // holders it captures are not part of its keys.
                    UnitRef mainListener = new UnitRef(navController, controller, email, serverAddress, serverInfo,
                            accountData, plans, devices, route, user, hasTrial, planId, planCurrency, planItems,
                            country, subtitle, connectionMode, title, planHistory, activity);
                    composer.updateRememberedValue(mainListener);
                    main = mainListener;
                }
                Function0 onMain = (Function0) main;
                boolean dialogChanged = composer.changedInstance(activity);
                Object dialog = composer.rememberedValue();
                // Keyed on activity alone; subtitle, connectionMode, country and email are
                // captured without being keys.
                if (dialogChanged || dialog == empty) {
                    DialogListener dialogListener = new DialogListener(subtitle, connectionMode, activity, country,
                            email);
                    composer.updateRememberedValue(dialogListener);
                    dialog = dialogListener;
                }
                activity.homeScreen(resources, titleValue, emailValue, appCount, onSubscription, onConnect, onAlert,
                        onRoute, onAccount, onRefresh, account, details, manualMode, items, history, trial,
                        planIdValue, currency, subtitleValue, countryValue, onMain, (Function1) dialog, composer,
                        1572864);
                composer.endReplaceGroup();
            }
            // Closes the box node opened by startNode, after the chosen screen has been placed
            // inside it. It must follow every route branch, including the fallback.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // The result is always the shared unit instance, whether the body ran or was skipped.
        return Unit.INSTANCE;
    }
}
