/*
 * Builds the root Compose UI: a dark colour scheme made from the activity's packed colour values,
 * a vertical gradient behind everything, and a switch on loggedIn between the auth screen and the
 * signed-in part. State lives in MutableState holders that are remembered once and handed by
 * reference to coroutine helpers (LoginAction, StatusUpdater, ServersRefresh, syncAccount,
 * PromptPayVerifyCoroutine) and to MainContent, which reads them to draw the current route.
 * LaunchedEffect keys on the activity's resume counter, its VPN status and error, and the language
 * decide when loads run again. Small composables at the end draw the back icon, the notice card
 * body and an app row.
 */
@file:JvmName("AppRootKt")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talderix.app.MainActivity
import com.talderix.app.background.BackgroundChecks
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import com.talderix.app.ui.auth.AuthScreen
import com.talderix.app.ui.auth.PasswordResetStage
import com.talderix.app.ui.home.HomeMessage
import com.talderix.app.ui.home.MessageLinks
import com.talderix.app.vpn.AppExclusionStore
import com.talderix.app.vpn.GameVpnService
import com.talderix.app.vpn.RussianDirectStore
import com.talderix.app.vpn.VpnSelectableApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

/**
 * The root content: the app's colours, then the sign-in screen while there is no session (a
 * sign-in or registration runs LoginAction, a password reset ResetCodeRequestCoroutine and CoroutineBlock).
 */
@Composable
fun GameForRoot(activity: MainActivity) {
    val context = LocalContext.current
    // The activity holds its colours as packed Color values.
    fun color(packed: Long) = Color(packed.toULong())
    // color() reinterprets the stored Long's 64 bits as the ULong that Color wraps, so a value
    // with its sign bit set maps back to the same colour it was packed from.
    val colors = darkColorScheme(
        // The accent carries the controls (dark content on it); the gradient is drawn from colorPrimary and colorSecondary.
        primary = color(activity.colorTertiary), onPrimary = color(activity.colorContent), secondary = color(activity.colorSecondary),
        tertiary = color(activity.colorTertiary), background = color(activity.colorBackground),
        surface = color(activity.colorSurface), error = color(activity.colorError),
        onBackground = color(activity.colorText), onSurface = color(activity.colorText),
        outline = color(activity.colorBorder),
    )
    // Tied to this composition: coroutines launched here for sign-in or a password reset are
    // cancelled if GameForRoot leaves the composition.
    val scope = rememberCoroutineScope()
    val session = remember { AuthStorage(context) }
    // Read from storage once, on first composition; after that it changes only when code that was
    // handed this state writes to it.
    val loggedIn = remember { mutableStateOf(session.hasSession()) }
    // One loading flag covers sign-in, registration and both reset steps, so the auth screen shows
    // a single busy state whichever request runs.
    val busy = remember { mutableStateOf(false) }
    val serverError = remember { mutableStateOf<String?>(null) }
    // Set at sign-in when the account's access is expired or has no VPN.
    val accessRestricted = remember { mutableStateOf(false) }
    MaterialTheme(colorScheme = colors) {
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(color(activity.colorPrimary), color(activity.colorSecondary))))) {
            // The states are remembered here rather than in Content, so they survive Content
            // switching between the auth screen and SignedIn.
            Content(activity, session, scope, loggedIn, busy, serverError, accessRestricted)
        }
    }
}

@Composable
private fun Content(
    activity: MainActivity,
    session: AuthStorage,
    scope: CoroutineScope,
    loggedIn: MutableState<Boolean>,
    busy: MutableState<Boolean>,
    serverError: MutableState<String?>,
    accessRestricted: MutableState<Boolean>,
) {
    // Starts at AUTH; the callbacks below move it to REQUEST_CODE and back, and the reset
    // coroutines also receive it.
    val resetStage = remember { mutableStateOf(PasswordResetStage.AUTH) }
    if (!loggedIn.value) {
        // The callbacks either change local state or launch work in scope, and each launched
        // coroutine object is called with the launched scope as its argument; a null email on
        // confirmation is sent as an empty string.
        AuthScreen(
            isLoading = busy.value,
            serverError = serverError.value,
            passwordResetStage = resetStage.value,
            onClearServerError = { serverError.value = null },
            onStartPasswordReset = { resetStage.value = PasswordResetStage.REQUEST_CODE },
            onRequestPasswordReset = { email -> scope.launch { ResetCodeRequestCoroutine(busy, serverError, email, resetStage, null, 6)(this) } },
            onConfirmPasswordReset = { email, code, password ->
                scope.launch { CoroutineBlock(busy, serverError, email.orEmpty(), code, password, resetStage)(this) }
            },
            onExitPasswordReset = { resetStage.value = PasswordResetStage.AUTH },
            onAuthSuccess = { email, password, register ->
                scope.launch {
                    // The whole sign-in or registration runs in this one coroutine; LoginAction
                    // receives loggedIn and accessRestricted, so what it writes there switches
                    // this branch to SignedIn or opens the access dialog.
                    LoginAction(session, activity, busy, serverError, register, email, password, accessRestricted, loggedIn).login()
                }
            },
        )
    } else {
        SignedIn(activity, session, loggedIn, accessRestricted)
    }
}

/**
 * The signed-in part: the states of the signed-in screens, the loads and the VPN-event mapping
 * that feed them, and the route switch over the screens (MainContent).
 */
@Composable
private fun SignedIn(
    activity: MainActivity,
    session: AuthStorage,
    loggedIn: MutableState<Boolean>,
    accessRestricted: MutableState<Boolean>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The route is the activity's own screen state, the same one BackToHomeCallback reads and
    // writes, so screen changes made here and the system back key stay in step.
    val route = activity.screen as MutableState<String>
    val language = remember { mutableStateOf(BackgroundChecks.language(context)) }
    // Recomputed on every recomposition, so a change to language.value switches the text at the
    // next recomposition.
    val strings = UiStrings.of(language.value)
    val server = remember { context.getSharedPreferences("talderix_server", Context.MODE_PRIVATE) }
    // The server choice is kept in private preferences; mode falls back to "auto" both when the
    // key is missing and when getString yields null.
    val mode = remember { mutableStateOf(server.getString("mode", "auto") ?: "auto") }
    val selectedServer = remember { mutableStateOf(server.getString("selected_server_id", null)) }
    // Only a stored "russia" selects the Russia pool; a missing key or any other value, such as
    // "premium", becomes "standard".
    val pool = remember { mutableStateOf(if (server.getString("selected_pool", "standard") == "russia") "russia" else "standard") }
    val standard = remember { mutableStateOf<List<ApiClient.Server>>(emptyList()) }
    val russia = remember { mutableStateOf<List<ApiClient.Server>>(emptyList()) }
    val serversLoading = remember { mutableStateOf(false) }
    val serversError = remember { mutableStateOf<String?>(null) }
    val serversNote = remember { mutableStateOf<String?>(null) }
    // Seeded from the activity's VPN state; the permission launcher below sets "connecting" or
    // "disconnected", and StatusUpdater receives this state for the service's later events.
    val connection = remember { mutableStateOf(if (activity.isVpnActive()) "connected" else "disconnected") }
    val proxyText = remember { mutableStateOf<String?>(null) }
    val proxyStatus = remember { mutableStateOf<Any?>(null) }
    val account = remember { mutableStateOf<ApiClient.AuthResponse?>(null) }
    val accountLoading = remember { mutableStateOf(false) }
    val accountError = remember { mutableStateOf<String?>(null) }
    val plans = remember { mutableStateOf<List<ApiClient.Plan>>(emptyList()) }
    val plansLoading = remember { mutableStateOf(false) }
    val plansError = remember { mutableStateOf<String?>(null) }
    val devices = remember { mutableStateOf<List<Any>>(emptyList()) }
    val accessDialog = remember { mutableStateOf(false) }
    val alert = remember { mutableStateOf<Any?>(null) }
    val notice = remember { mutableStateOf<Any?>(null) }
    val noticeState = remember { mutableStateOf<Any?>(null) }
    val noticeRefreshing = remember { mutableStateOf<Any?>(false) }
    // Read once from AppExclusionStore on first composition; the state is then passed to
    // MainContent.
    val excluded = remember { mutableStateOf(AppExclusionStore.getExcludedPackages(context)) }
    val apps = remember { mutableStateOf<List<VpnSelectableApp>>(emptyList()) }
    val appsQuery = remember { mutableStateOf<Any?>("") }

    // Access found expired or without VPN at sign-in opens the access dialog.
    LaunchedEffect(accessRestricted.value) { if (accessRestricted.value) accessDialog.value = true }
    // The service's events reach the connection state through StatusUpdater.
    LaunchedEffect(activity.vpnStatus.value, activity.vpnError.value, language.value) {
        // A new StatusUpdater is built each time vpnStatus, vpnError or language changes;
        // LaunchedEffect cancels the previous run first, so only the latest event is being
        // handled.
        val update = StatusUpdater(
            activity, connection, accessDialog, alert, language, session, scope, proxyText, proxyStatus, account, plans,
            devices, route, loggedIn, accountLoading, accountError, pool, mode, selectedServer, null,
        )
        @Suppress("UNCHECKED_CAST")
        (update as suspend CoroutineScope.() -> Unit)(this)
    }
    // Remembered so the same instance, bound to these states, survives recomposition; the effect
    // below runs it once.
    val refreshServers = remember {
        ServersRefresh(
            session, scope, connection, proxyText, proxyStatus, account, plans, devices, route, loggedIn, serversLoading,
            serversError, serversNote, standard, pool, selectedServer, mode, language, russia, activity,
        )
    }
    // First the account and both server lists; the account again on every return to the app.
    LaunchedEffect(Unit) { refreshServers() }
    // Runs on first composition and again whenever the activity's resume counter changes, reading
    // the account into the shared states again.
    LaunchedEffect(activity.resumeCount.value) {
        MainActivity.syncAccount(
            session, scope, activity, connection, proxyText, proxyStatus, account, plans, devices, route, loggedIn,
            accountLoading, accountError, pool, mode, selectedServer,
        )
    }
    // The home notice, in the current language.
    LaunchedEffect(activity.resumeCount.value, language.value) {
        // Keyed on both the resume counter and the language, so returning to the app or switching
        // language reloads the notice.
        RefreshStateCoroutine(noticeRefreshing, language as MutableState<Any?>, notice, noticeState, null, 3)()
    }
    // The installed apps that use the network, for the app-bypass screen.
    LaunchedEffect(Unit) { apps.value = withContext(Dispatchers.IO) { AppExclusionStore.loadInternetApps(context) } }
    // Receives the result of the permission screen launched from MainContent; on RESULT_OK the UI
    // shows "connecting" before the service starts, and any other result resets the state to
    // "disconnected".
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            connection.value = "connecting"
            activity.startService(Intent(activity, GameVpnService::class.java))
        } else {
            connection.value = "disconnected"
        }
    }
    // Holds the current order as Any; the e-slip callback casts it to PromptPayOrder, so only that
    // type or null may be stored here.
    val order = remember { mutableStateOf<Any?>(null) }
    val orderLoading = remember { mutableStateOf<Any?>(false) }
    val verifying = remember { mutableStateOf(false) }
    val orderError = remember { mutableStateOf<String?>(null) }
    // The chosen e-slip is checked against the current order (PromptPayVerifyCoroutine).
    val slip = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val current = order.value as ApiClient.PromptPayOrder?
        val token = session.token
        // A cancelled picker (null uri), no current order or no stored token ends here, with no
        // request made and no error shown.
        if (uri != null && current != null && token != null) {
            // Launched in this composition's scope, so leaving the signed-in part cancels a
            // verification that is still in progress.
            scope.launch {
                PromptPayVerifyCoroutine(
                    verifying, orderError, alert as MutableState<String?>, language, order, route as MutableState<String?>, activity, uri,
                    token, current, session, scope, connection, proxyText, proxyStatus, account, plans, devices, loggedIn,
                    accountLoading, accountError, pool, mode, selectedServer,
                )()
            }
        }
    }
    val ruDirect = remember { mutableStateOf(RussianDirectStore.isEnabled(context)) }
    // A null ANDROID_ID becomes an empty string, so the screens always get a non-null id.
    val androidId = remember { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "" }
    val devicesLoading = remember { mutableStateOf(false) }
    val devicesError = remember { mutableStateOf<String?>(null) }
    val supportMessages = remember { mutableStateOf<List<Any?>>(emptyList()) }
    val supportInput = remember { mutableStateOf("") }
    val supportLoading = remember { mutableStateOf(false) }
    val supportError = remember { mutableStateOf<String?>(null) }
    // The route switch over all the signed-in screens and the two dialogs.
    val content = MainContent(
        accessDialog, activity, alert, route, scope, language, session, loggedIn, plans, plansLoading, plansError, connection,
        proxyText, proxyStatus, account, devices, accountLoading, accountError, pool, mode, selectedServer, strings, order,
        orderLoading, verifying, orderError, slip, ruDirect, androidId, devicesLoading, devicesError, supportMessages,
        supportInput, supportLoading, supportError, apps.value, appsQuery, excluded, permission, notice, standard, russia,
        serversLoading, serversError, serversNote,
    )
    // Transparent, so the gradient drawn in GameForRoot shows behind every screen; MainContent's
    // lambda is called with the padding, the current composer and changed flags of 0.
    Scaffold(containerColor = Color.Transparent) { padding -> content(padding, currentComposer, 0) }
}

@JvmName("backIcon")
@Composable
fun backIcon(description: String, tint: Color) {
    // AutoMirrored flips the arrow in right-to-left layouts.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = description, tint = tint)
}

/** The notice card's body: title, then the text with its links opening in a browser. */
@JvmName("noticeBody")
@Composable
fun noticeBody(notice: HomeMessage?, textColor: Color) {
    // Nothing is drawn for a missing notice, not even the padded column.
    if (notice == null) return
    Column(Modifier.padding(16.dp)) {
        // A blank title is skipped, leaving only the text, whose links MessageLinks handles.
        if (notice.title.isNotBlank()) Text(notice.title, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        MessageLinks(notice.text)
    }
}

@JvmName("appRow")
@Composable
fun appRow(app: VpnSelectableApp, excluded: Boolean, textColor: Color, mutedColor: Color, onChange: (Boolean) -> Unit) {
    // Stateless row: the checkbox shows the caller's excluded flag and reports the new value
    // through onChange, so the caller must update its own set.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = excluded, onCheckedChange = onChange)
        Column {
            Text(app.label, color = textColor, fontSize = 15.sp)
            Text(app.packageName, color = mutedColor, fontSize = 12.sp)
        }
    }
}
