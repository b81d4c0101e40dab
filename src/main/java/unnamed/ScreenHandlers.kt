/*
 * Click and selection handlers for the account, plans, PromptPay, devices, settings and support
 * routes and for two dialogs. Each is a small function object holding the MutableState instances
 * it reads or writes. Writing a route value such as "devices" or "promptpay" switches the screen.
 * Many handlers then launch a coroutine in the given scope that loads or sends data through helper
 * classes. States are shared by reference, so a write here shows wherever MainContent reads the
 * same state. Handlers needing a session token read it from AuthStorage on each call.
 */
package unnamed

import android.content.Intent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.config.AppLinks
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.diagnostics.DiagnosticShare
import com.talderix.app.network.ApiClient
import com.talderix.app.ui.account.SubscriptionOffer
import com.talderix.app.vpn.ConsoleProxyInfo
import com.talderix.app.vpn.ConsoleProxyStatus
import com.talderix.app.vpn.GameVpnService
import com.talderix.app.vpn.RussianDirectStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The handlers MainContent remembers for the account, plans, PromptPay, devices, settings and
 * support routes and for its two dialogs. The states come in as MainContent holds them.
 */

private fun russian(language: MutableState<*>) = language.value == "ru"

/** The access dialog's title (kind 1) and text (kind 2) in the language; kind 3 the alert's text. */
class TextAction(private val state: MutableState<*>, private val kind: Int) : (Composer, Int) -> Unit {
    /**
     * Kinds 1 and 2 read the state as the language. Any other kind shows the state's own value as
     * text, so kind 3 expects it to hold the alert message.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val text = when (kind) {
            // Only the exact value "ru" gives Russian. Every other language value, including null,
            // gets English.
            1 -> if (russian(state)) "Доступ закончился" else "Access expired"
            2 -> if (russian(state)) "Срок Trial или подписки закончился. Выберите тариф или войдите в другой аккаунт."
            else "Your trial or subscription has expired. Choose a plan or use another account."
            else -> state.value.toString()
        }
        Dialogs.text(text, composer)
    }
}

/** The access dialog's button: closes the dialog and opens the plans. */
class AccessDialogButton(
    private val session: AuthStorage, private val scope: CoroutineScope, private val route: MutableState<String>,
    private val language: MutableState<String>, private val loggedIn: MutableState<*>, private val accessDialog: MutableState<Boolean>,
    private val plans: MutableState<List<ApiClient.Plan>>, private val plansLoading: MutableState<Boolean>,
    private val plansError: MutableState<String?>, vararg states: Any?,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The button label comes from localizedStrings for the language held at this composition.
        Dialogs.button(SubscriptionScreens.localizedStrings(language.value).chooseSubscription, {
            // The dialog is closed first. Then a PlanRefreshAction with kind 0 is built and called
            // at once with the route, plans, loading, error and language states.
            accessDialog.value = false
            PlanRefreshAction(route, plans, scope, plansLoading, plansError, language, 0)()
        }, composer)
    }
}

/** Kind 5: back from PromptPay to the plans, dropping the order; kind 6: shares a diagnostic report. */
class ClickHandler(private val first: Any?, private val second: MutableState<*>, private val third: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Kind 6 reads first as the activity and returns after sharing. Every other kind treats
        // all three fields as states, clearing first and second and setting third to "plans".
        if (kind == 6) {
            DiagnosticShare.share(first as MainActivity)
            return
        }
        (first as MutableState<Any?>).value = null
        (second as MutableState<Any?>).value = null
        (third as MutableState<Any?>).value = "plans"
    }
}

/** Sends the typed support message (SupportMessageCoroutine). */
class SupportSend(
    private val session: AuthStorage, private val input: MutableState<String>, private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>, private val error: MutableState<String?>,
    private val messages: MutableState<List<Any?>>, private val language: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Without a stored token, nothing is sent and no state changes.
        val token = session.token ?: return
        // The message is the input with surrounding spaces removed, read inside the launched
        // block; "  hi  " is sent as "hi". The input state itself also goes to
        // SupportMessageCoroutine.
        scope.launch { SupportMessageCoroutine(loading, error, messages, input, language, token, input.value.trim())(null) }
    }
}

/** Loads the support history; the form that starts with the route opens the support screen first. */
class SupportHistoryLoad(
    private val route: MutableState<String>?, private val session: AuthStorage, private val scope: CoroutineScope,
    private val activity: MainActivity, private val connection: MutableState<*>, private val proxyText: MutableState<*>,
    private val proxyStatus: MutableState<*>, private val account: MutableState<*>, private val plans: MutableState<*>,
    private val devices: MutableState<*>, private val screen: MutableState<*>, private val loggedIn: MutableState<*>,
    private val loading: MutableState<Boolean>, private val error: MutableState<String?>,
    private val messages: MutableState<Any?>, private val language: MutableState<*>,
) : () -> Unit {
    /**
     * Form without a route: the caller's route state fills the screen slot that endSession
     * receives, and invoke does not navigate.
     */
    constructor(
        session: AuthStorage, scope: CoroutineScope, activity: MainActivity, connection: MutableState<*>, proxyText: MutableState<*>,
        proxyStatus: MutableState<*>, account: MutableState<*>, plans: MutableState<*>, devices: MutableState<*>,
        route: MutableState<*>, loggedIn: MutableState<*>, loading: MutableState<Boolean>, error: MutableState<String?>,
        messages: MutableState<Any?>, language: MutableState<*>,
    ) : this(null, session, scope, activity, connection, proxyText, proxyStatus, account, plans, devices, route, loggedIn, loading, error, messages, language)

    /**
     * Form with a route: the same state fills both the route field, which invoke sets to
     * "support", and the screen slot.
     */
    constructor(
        route: MutableState<String>, session: AuthStorage, scope: CoroutineScope, activity: MainActivity, connection: MutableState<*>,
        proxyText: MutableState<*>, proxyStatus: MutableState<*>, account: MutableState<*>, plans: MutableState<*>,
        devices: MutableState<*>, loggedIn: MutableState<*>, loading: MutableState<Boolean>, error: MutableState<String?>,
        messages: MutableState<Any?>, language: MutableState<*>,
    ) : this(route, session, scope, activity, connection, proxyText, proxyStatus, account, plans, devices, route, loggedIn, loading, error, messages, language)

    override fun invoke() {
        // Navigation comes before the token check. With no token, the screen is first set to
        // support, and then endSession runs.
        route?.value = "support"
        val token = session.token
        if (token == null) {
            // With no token, the session is ended with all the states the caller gave, and no
            // history is loaded.
            MainActivity.endSession(activity, connection, proxyText, proxyStatus, session, account, plans, devices, screen, loggedIn)
            return
        }
        // CoroutineBlock is called with the launched coroutine as its scope and loads into
        // loading, error and messages.
        scope.launch { CoroutineBlock(loading, error, messages, language, token)(this) }
    }
}

/** Loads the devices (DevicesLoader); the form that starts with the route opens the devices screen first. */
class DevicesLoad(
    private val route: MutableState<String>?, private val session: AuthStorage, private val scope: CoroutineScope,
    private val activity: MainActivity, private val connection: MutableState<Any?>, private val proxyText: MutableState<Any?>,
    private val proxyStatus: MutableState<Any?>, private val account: MutableState<Any?>, private val plans: MutableState<Any?>,
    private val devices: MutableState<Any?>, private val screen: MutableState<Any?>, private val loggedIn: MutableState<Any?>,
    private val loading: MutableState<Any?>, private val error: MutableState<Any?>,
) : () -> Unit {
    constructor(
        session: AuthStorage, scope: CoroutineScope, activity: MainActivity, connection: MutableState<Any?>, proxyText: MutableState<Any?>,
        proxyStatus: MutableState<Any?>, account: MutableState<Any?>, plans: MutableState<Any?>, devices: MutableState<Any?>,
        route: MutableState<Any?>, loggedIn: MutableState<Any?>, loading: MutableState<Any?>, error: MutableState<Any?>,
    ) : this(null, session, scope, activity, connection, proxyText, proxyStatus, account, plans, devices, route, loggedIn, loading, error)

    /**
     * The route is cast from MutableState<String> to MutableState<Any?> to fill the screen slot.
     * It is the same object, so invoke and endSession write one state.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        route: MutableState<String>, session: AuthStorage, scope: CoroutineScope, activity: MainActivity, connection: MutableState<Any?>,
        proxyText: MutableState<Any?>, proxyStatus: MutableState<Any?>, account: MutableState<Any?>, plans: MutableState<Any?>,
        devices: MutableState<Any?>, loggedIn: MutableState<Any?>, loading: MutableState<Any?>, error: MutableState<Any?>,
    ) : this(route, session, scope, activity, connection, proxyText, proxyStatus, account, plans, devices,
        route as MutableState<Any?>, loggedIn, loading, error)

    override fun invoke() {
        // Set before the token check, as in SupportHistoryLoad, so a missing token still lands on
        // the devices route first.
        route?.value = "devices"
        val token = session.token
        if (token == null) {
            MainActivity.endSession(activity, connection, proxyText, proxyStatus, session, account, plans, devices, screen, loggedIn)
            return
        }
        scope.launch {
            // DevicesLoader gets loading, error, devices and the token, plus the same activity and
            // session states that endSession takes above.
            DevicesLoader(loading, error, devices, token, activity, connection, proxyText, proxyStatus, session, account, plans, screen, loggedIn).load()
        }
    }
}

/** Removes a device (DeviceDeleter), then shows the list again and syncs the account. */
class DeviceRemoval(
    private val session: AuthStorage, private val scope: CoroutineScope, private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>, private val devices: MutableState<Any?>, private val activity: MainActivity,
    private vararg val states: MutableState<*>,
) : (ApiClient.Device) -> Unit {
    override fun invoke(device: ApiClient.Device) {
        // Without a token, the removal is dropped with no message. The loaders above end the
        // session instead.
        val token = session.token ?: return
        // states must hold at least twelve entries. Indexes 0 to 11 go to DeviceDeleter in order,
        // and a shorter array throws ArrayIndexOutOfBoundsException inside the launched coroutine.
        val s = states
        scope.launch {
            DeviceDeleter(loading, error, devices, token, device, session, scope, activity,
                s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11])()
        }
    }
}

/** Kind 0: opens the Windows download. */
class WindowsDownload(private val kind: Int, private val language: MutableState<String>, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // The language is read at click time, so the link follows a language switch made after the
        // handler was built.
        activity.openProductLink(AppLinks.WINDOWS_DOWNLOAD_URL, language.value)
    }
}

/** Sign out (MainActivity.endSession). */
class SignOut(
    private val activity: MainActivity, private val connection: MutableState<*>, private val proxyText: MutableState<*>,
    private val proxyStatus: MutableState<*>, private val session: AuthStorage, private val account: MutableState<*>,
    private val plans: MutableState<*>, private val devices: MutableState<*>, private val route: MutableState<*>,
    private val loggedIn: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        // route takes the screen slot of endSession, the position the loaders fill with their
        // route or screen state.
        MainActivity.endSession(activity, connection, proxyText, proxyStatus, session, account, plans, devices, route, loggedIn)
    }
}

/** The plans screen's retry: loads the plans again. */
class PlansRetry(
    private val scope: CoroutineScope, private val loading: MutableState<Boolean>, private val error: MutableState<String?>,
    private val plans: MutableState<List<ApiClient.Plan>>, private val language: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // loadPlans takes the plans state first and the scope second, an order different from this
        // class's fields.
        loadPlans(plans, scope, loading, error, language)
    }
}

/** Pay from Thailand: opens the PromptPay route and creates the order (CreatePaymentCoroutine). */
class PromptPayChoice(
    private val session: AuthStorage, private val scope: CoroutineScope, private val activity: MainActivity,
    private val order: MutableState<Any?>, private val error: MutableState<Any?>, private val loading: MutableState<Any?>,
    private val route: MutableState<String>, private val connection: MutableState<*>, private val proxyText: MutableState<*>,
    private val proxyStatus: MutableState<*>, private val account: MutableState<*>, private val plans: MutableState<*>,
    private val devices: MutableState<*>, private val loggedIn: MutableState<*>, private val language: MutableState<*>,
) : (ApiClient.Plan, SubscriptionOffer) -> Unit {
    override fun invoke(plan: ApiClient.Plan, offer: SubscriptionOffer) {
        // Order, error and loading are reset and the route switched before the token is read. The
        // PromptPay screen therefore opens in a loading state with no stale order or error.
        order.value = null
        error.value = null
        loading.value = true
        route.value = "promptpay"
        // A missing token becomes an empty string, and the coroutine is launched anyway.
        val token = session.token ?: ""
        scope.launch {
            CreatePaymentCoroutine(order, error, loading, token, offer, activity, connection, proxyText, proxyStatus, session,
                account, plans, devices, route, loggedIn, language)()
        }
    }
}

/** Pay from Russia: the store's checkout for the offer and the account's email, in the browser. */
class PayPageChoice(
    private val account: MutableState<*>, private val session: AuthStorage, private val alert: MutableState<Any?>,
    private val language: MutableState<String>, private val activity: MainActivity,
) : (ApiClient.Plan, SubscriptionOffer) -> Unit {
    override fun invoke(plan: ApiClient.Plan, offer: SubscriptionOffer) {
        // The email falls back from the loaded account to the stored session email and then to an
        // empty string. account.value must be an AuthResponse or null, or the cast throws.
        val email = (account.value as ApiClient.AuthResponse?)?.email ?: session.email ?: ""
        // The checkout URL is built from the offer's storePlanId and that email, then opened in
        // the current language.
        activity.openProductLink(AppLinks.paymentUrl(offer.storePlanId, email), language.value)
    }
}

/** Kind 7: "Russian sites directly"; a running VPN is marked "changed" to take it. */
class RussianDirectToggle(
    private val activity: MainActivity, private val enabled: MutableState<Boolean>, private val connection: MutableState<String>,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The choice is saved before the state is updated, so the stored setting and the switch
        // agree once the call returns.
        RussianDirectStore.setEnabled(activity, value)
        enabled.value = value
        // Only a "connected" VPN is moved to "changed". Any other connection value is left as it
        // is.
        if (connection.value == "connected") connection.value = "changed"
    }
}

/** Starts or stops the console proxy in the VPN service, then reads its status. */
class ConsoleProxyToggle(
    private val scope: CoroutineScope, private val account: MutableState<*>, private val accessDialog: MutableState<Boolean>,
    private val alert: MutableState<Any?>, private val language: MutableState<*>, private val proxyText: MutableState<String?>,
    private val strings: UiStrings, private val activity: MainActivity, private val proxyStatus: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        // A null status counts as not running, so the press then tries to start the proxy.
        val running = (proxyStatus.value as ConsoleProxyStatus?)?.isProxyRunning == true
        // Only starting needs an active VPN. A proxy already running can be stopped without that
        // check, and a refused start shows connectFirst and changes nothing else.
        if (!running && !activity.isVpnActive()) {
            alert.value = strings.connectFirst
            return
        }
        // The progress text is set before the intent goes out and is cleared only when polling
        // ends.
        proxyText.value = if (running) strings.stoppingProxy else strings.startingProxy
        val action = if (running) GameVpnService.ACTION_STOP_CONSOLE_PROXY else GameVpnService.ACTION_START_CONSOLE_PROXY
        // The service takes the action by intent and nothing here waits for it, which is why the
        // status is polled below.
        activity.startService(Intent(activity, GameVpnService::class.java).setAction(action))
        scope.launch {
            // The service starts or stops the proxy on its own thread; the status is read until it follows (3 s at most).
            var status: ConsoleProxyStatus
            // attempts rises only on reads where the state has not yet flipped from the value
            // captured at the press. The loop makes at most 31 reads with 30 pauses of 100 ms in
            // between. An early flip breaks out at once.
            var attempts = 0
            while (true) {
                status = withContext(Dispatchers.IO) { ConsoleProxyInfo.check() }
                if (status.isProxyRunning != running || ++attempts > 30) break
                delay(100)
            }
            // The last status read is stored whether or not the proxy followed, and the progress
            // text is cleared in both cases.
            proxyStatus.value = status
            proxyText.value = null
        }
    }
}

/** Kind 11: the console proxy's "?" info alert. */
class ProxyInfoAlert(private val kind: Int, private val alert: MutableState<Any?>, private val strings: UiStrings) : () -> Unit {
    override fun invoke() {
        // Writes the proxy info text into the shared alert state, the same state
        // ConsoleProxyToggle uses for connectFirst.
        alert.value = strings.proxyInfo
    }
}
