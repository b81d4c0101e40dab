/*
 * Renders the account area as Compose screens: an account summary, a subscription picker with a
 * payment-method dialog, proxy settings, and the list of registered devices. The screens hold no
 * data of their own except scroll position and the picker's pending choice. They take data plus
 * loading and error flags from the caller and report every user action through callbacks, so
 * loading, retries and navigation happen outside this code. Text comes from accountStrings, which
 * picks Russian when language is "ru" and English otherwise. The private ScreenHeader, InfoCard
 * and ActionButton helpers give every screen the same header and card look.
 */
package com.talderix.app.ui.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talderix.app.network.ApiClient
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shared palette for these screens. CardColor is the default card background, and CardSoft is used
 * by tariff and settings cards.
 */
private val CardColor = Color(0xFF0B1726)
private val CardSoft = Color(0xFF101F32)
/**
 * Internal rather than private, so it can be read outside this file within the module.
 */
internal val Accent = Color(0xFF00C8FF)
private val TextMain = Color(0xFFF4F8FF)
private val TextMuted = Color(0xFF8FA6BD)
private val ErrorColor = Color(0xFFFF7A7A)

@Composable
fun AccountScreen(
    language: String,
    account: ApiClient.AuthResponse?,
    isLoading: Boolean,
    error: String?,
    onRefresh: () -> Unit,
    onOpenPlans: () -> Unit,
    onOpenDevices: () -> Unit,
    onOpenSettings: () -> Unit,
    onDownloadWindows: () -> Unit,
    onOpenSupport: () -> Unit,
    onLogout: () -> Unit,
    onBack: () -> Unit,
) {
    // Any language other than "ru" falls back to the English strings.
    val strings = accountStrings(language)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ScreenHeader(strings.accountTitle, strings.back, onBack)

        // Branch order matters. A refresh that starts while an account is already loaded skips the
        // spinner and keeps showing the old data. An error with a loaded account shows the account
        // and hides the error. If there is no account, no loading and no error, only the header is
        // drawn.
        when {
            // The spinner appears only on a first load, when there is still no account to show.
            isLoading && account == null -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Accent,
            )

            // Retry goes to onRefresh, the same callback the caller uses to reload the account.
            error != null && account == null -> {
                Text(error, color = ErrorColor)
                Button(onClick = onRefresh) { Text(strings.retry) }
            }

            account != null -> {
                // Falls back to the plan id when accessType is blank, so older responses that fill
                // only plan still get a title.
                val accessType = account.accessType.ifBlank { account.plan }
                // Any one of three signals counts as lifetime access: the isLifetime flag, a
                // "lifetime" billing period, or the "family" access type. A lifetime account shows
                // a validity line instead of a countdown.
                val lifetime = account.isLifetime || account.billingPeriod == "lifetime" || accessType == "family"
                InfoCard(
                    title = account.email,
                    lines = buildList {
                        // planTitle maps known ids to readable names and passes unknown ids
                        // through unchanged.
                        add("${strings.access}: ${planTitle(accessType, language)}")
                        add("${strings.status}: ${statusTitle(account.accessStatus, language)}")
                        // accessEndsAt is read as Unix seconds, because daysRemaining compares it
                        // with the current time in seconds.
                        if (!lifetime) add("${strings.daysRemaining}: ${daysRemaining(account.accessEndsAt)}")
                        else add("${strings.validity}: ${strings.lifetime}")
                        // Shows the current device count against the plan's maximum, for example
                        // "Devices: 2 of 5".
                        add("${strings.devices}: ${account.deviceCount} ${strings.of} ${account.features.maxDevices}")
                    },
                    highlighted = account.accessStatus == "active" || account.accessStatus == "trial",
                )
                // Each action only calls its callback, and the caller decides where it leads.
                ActionButton(strings.myDevices, onOpenDevices)
                ActionButton(strings.chooseSubscription, onOpenPlans)
                ActionButton(strings.settings, onOpenSettings)
                ActionButton(strings.downloadWindows, onDownloadWindows)
                ActionButton(strings.support, onOpenSupport)
                // Sign out is a text button in the error colour, so it stands apart from the main
                // action buttons above it.
                TextButton(
                    onClick = onLogout,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(strings.logout, color = ErrorColor, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

@Composable
fun PlansScreen(
    language: String,
    plans: List<ApiClient.Plan>,
    isLoading: Boolean,
    error: String?,
    onRetry: () -> Unit,
    onPromptPay: (ApiClient.Plan, SubscriptionOffer) -> Unit,
    onPayAnyWay: (ApiClient.Plan, String) -> Unit,
    onBack: () -> Unit,
) {
    val strings = accountStrings(language)
    // Holds the plan and offer whose payment dialog is open. Null means no dialog. It is kept
    // across recompositions by remember.
    var paymentChoice by remember { mutableStateOf<Pair<ApiClient.Plan, SubscriptionOffer>?>(null) }
    // Server plans are indexed by lowercased id (Locale.ROOT). The lookup with offer.backendPlanId
    // is not lowercased, so an offer matches only if its backendPlanId is already in lowercase
    // form.
    val plansById = plans.associateBy { it.id.lowercase(Locale.ROOT) }

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        ScreenHeader(strings.subscriptions, strings.back, onBack)
        // Unlike AccountScreen, this screen has no cached data, so loading and error each replace
        // the whole list.
        when {
            isLoading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Accent,
            )

            error != null -> {
                Text(error, color = ErrorColor)
                Button(onClick = onRetry) { Text(strings.retry) }
            }

            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                item {
                    Text(
                        strings.tariffHint,
                        color = TextMuted,
                        fontSize = 14.sp,
                        lineHeight = 19.sp,
                    )
                }
                // Cards come from the fixed SubscriptionCatalog.offers, not from the server list.
                // Server plans with no catalog offer are never shown, and offers are keyed by
                // their id.
                items(SubscriptionCatalog.offers, key = { it.id }) { offer ->
                    val realPlan = plansById[offer.backendPlanId]
                    // An offer whose plan is missing from the server response still gets a card,
                    // but its button is disabled.
                    TariffCard(
                        text = tariffLine(offer, language),
                        buttonText = strings.choose,
                        enabled = realPlan != null,
                        onClick = {
                            realPlan?.let { paymentChoice = it to offer }
                        },
                    )
                }
                // The notice appears once if at least one catalog offer has no matching server
                // plan.
                if (SubscriptionCatalog.offers.any { plansById[it.backendPlanId] == null }) {
                    item {
                        Text(
                            strings.planUnavailable,
                            color = ErrorColor,
                            fontSize = 13.sp,
                            lineHeight = 18.sp,
                        )
                    }
                }
            }
        }
    }

    // The dialog opens as its own window, so it can sit outside the Column. Each action clears
    // paymentChoice before calling back, so the dialog closes whatever the caller does next.
    paymentChoice?.let { (plan, offer) ->
        PaymentMethodDialog(
            language = language,
            onPromptPay = {
                paymentChoice = null
                onPromptPay(plan, offer)
            },
            onPayAnyWay = {
                paymentChoice = null
                onPayAnyWay(plan, offer.billingPeriod)
            },
            onDismiss = { paymentChoice = null },
        )
    }
}

/**
 * Offers two ways to pay plus cancel. The caller supplies plain callbacks, and which plan and
 * offer they refer to stays in PlansScreen.
 */
@Composable
private fun PaymentMethodDialog(
    language: String,
    onPromptPay: () -> Unit,
    onPayAnyWay: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Only "ru" gets Russian, and every other language gets English, as in accountStrings.
    val title = if (language == "ru") "Способ оплаты" else "Payment method"
    val text = if (language == "ru") {
        "Выберите удобный способ оплаты подписки."
    } else {
        "Choose how you want to pay for the subscription."
    }
    // All three buttons are stacked inside confirmButton, and dismissButton is left empty. This
    // gives full-width stacked buttons instead of the dialog's default side-by-side layout.
    // Tapping outside the dialog calls onDismiss, the same as Cancel.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = { Text(text) },
        confirmButton = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The first option calls onPromptPay, which PlansScreen passes the plan and the
                // whole offer.
                Button(
                    onClick = onPromptPay,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = Color(0xFF021019)),
                ) {
                    Text(
                        if (language == "ru") "Оплатить из Таиланда" else "Pay from Thailand",
                        fontWeight = FontWeight.Bold,
                    )
                }
                // The second option calls onPayAnyWay, which PlansScreen passes the plan and only
                // the offer's billingPeriod.
                TextButton(
                    onClick = onPayAnyWay,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 40.dp),
                ) {
                    Text(
                        if (language == "ru") "Оплатить из России" else "Pay from Russia",
                        color = TextMain,
                        fontWeight = FontWeight.Bold,
                    )
                }
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp),
                ) {
                    Text(
                        if (language == "ru") "Отмена" else "Cancel",
                        color = TextMuted,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        },
        dismissButton = {},
        containerColor = CardColor,
        titleContentColor = TextMain,
        textContentColor = TextMuted,
    )
}

/**
 * Builds one card line from an offer. The singular form is used only for exactly 1, and every
 * other count uses the plural word. With deviceLimit 5 and durationMonths 12 in English, the line
 * reads "5 devices · 12 months — $<usdPrice> / ฿<thaiBahtPrice>".
 */
fun tariffLine(offer: SubscriptionOffer, language: String): String {
    return if (language == "ru") {
        // The Russian branch takes the same approach, with one fixed plural word for every count
        // other than 1.
        val devices = if (offer.deviceLimit == 1) "1 устройство" else "${offer.deviceLimit} устройств"
        val period = if (offer.durationMonths == 1) "1 месяц" else "${offer.durationMonths} месяцев"
        "$devices · $period — $${offer.usdPrice} / ฿${offer.thaiBahtPrice}"
    } else {
        // In the template below, the first "$" is a literal dollar sign and "${offer.usdPrice}" is
        // the interpolated price.
        val devices = if (offer.deviceLimit == 1) "1 device" else "${offer.deviceLimit} devices"
        val period = if (offer.durationMonths == 1) "1 month" else "${offer.durationMonths} months"
        "$devices · $period — $${offer.usdPrice} / ฿${offer.thaiBahtPrice}"
    }
}

/**
 * One purchasable offer as a card with a full-width button. When enabled is false the button greys
 * out and ignores taps.
 */
@Composable
internal fun TariffCard(
    text: String,
    buttonText: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = CardSoft),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text, color = TextMain, fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 24.sp)
            Button(
                onClick = onClick,
                enabled = enabled,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = Color(0xFF021019)),
            ) { Text(buttonText, fontWeight = FontWeight.Bold) }
        }
    }
}

/**
 * Shows the proxy toggle and its status. The running state, the in-progress flag and the status
 * text all come from the caller, which does the actual starting and stopping.
 */
@Composable
fun SettingsScreen(
    language: String,
    proxyIsRunning: Boolean,
    proxyIsChanging: Boolean,
    proxyStatus: String,
    onToggleProxy: () -> Unit,
    onShowProxyInfo: () -> Unit,
    onBack: () -> Unit,
) {
    val strings = accountStrings(language)
    val proxyModeDescription = if (language == "ru") {
        "HTTP-прокси для Nintendo Switch и других устройств"
    } else {
        "HTTP proxy for Nintendo Switch and other devices"
    }
    // The label follows proxyIsRunning, so one button both starts and stops the proxy.
    val proxyButtonText = if (proxyIsRunning) {
        if (language == "ru") "Остановить прокси" else "Stop proxy"
    } else {
        if (language == "ru") "Поднять прокси" else "Start proxy"
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ScreenHeader(strings.settings, strings.back, onBack)

        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(22.dp),
            colors = CardDefaults.cardColors(containerColor = CardSoft),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The "?" button sits to the right of the title block. weight(1f) lets the
                // description take the remaining width.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(5.dp),
                    ) {
                        Text("Proxy Mode", color = TextMain, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                        Text(proxyModeDescription, color = TextMuted, fontSize = 14.sp, lineHeight = 19.sp)
                    }
                    TextButton(onClick = onShowProxyInfo) {
                        Text("?")
                    }
                }
                // Disabled while proxyIsChanging, so the caller gets no second toggle while a
                // start or stop is still in progress.
                Button(
                    onClick = onToggleProxy,
                    enabled = !proxyIsChanging,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (proxyIsRunning) ErrorColor.copy(alpha = 0.7f) else Accent,
                        contentColor = if (proxyIsRunning) TextMain else Color(0xFF021019),
                    ),
                ) {
                    Text(proxyButtonText, fontWeight = FontWeight.Bold)
                }
                // The caller supplies proxyStatus verbatim. It is drawn in the accent colour only
                // while the proxy runs.
                Text(
                    proxyStatus,
                    color = if (proxyIsRunning) Accent else TextMuted,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            }
        }
    }
}

/**
 * Lists registered devices and offers removal. currentDeviceId marks which entry is this device,
 * and a null value marks none.
 */
@Composable
fun DevicesScreen(
    language: String,
    devices: List<ApiClient.Device>,
    currentDeviceId: String?,
    isLoading: Boolean,
    error: String?,
    onRetry: () -> Unit,
    onDelete: (ApiClient.Device) -> Unit,
    onBack: () -> Unit,
) {
    val strings = accountStrings(language)
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        ScreenHeader(strings.myDevices, strings.back, onBack)
        // Loading and error take priority over the list. The empty-state text shows only after a
        // load finishes with no error and no devices.
        when {
            isLoading -> CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Accent,
            )

            error != null -> {
                Text(error, color = ErrorColor)
                Button(onClick = onRetry) { Text(strings.retry) }
            }

            devices.isEmpty() -> Text(strings.noDevices, color = TextMuted)
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // deviceId is the LazyColumn key, so it must be unique within devices. A duplicate
                // key makes LazyColumn throw.
                items(devices, key = { it.deviceId }) { device ->
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(22.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = if (device.deviceId == currentDeviceId) Color(0xFF27342A) else CardColor,
                        ),
                    ) {
                        Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // Falls back to the deviceId when the name is blank, so every card has
                            // a title.
                            Text(device.deviceName.ifBlank { device.deviceId }, color = TextMain, fontWeight = FontWeight.Bold, lineHeight = 21.sp)
                            if (device.deviceId == currentDeviceId) {
                                Text(strings.thisDevice, color = Accent, fontSize = 12.sp, fontWeight = FontWeight.Bold, lineHeight = 17.sp)
                            }
                            // lastSeenAt is read as Unix seconds and converted by formatDate.
                            Text("${strings.activity}: ${formatDate(device.lastSeenAt)}", color = TextMuted, fontSize = 13.sp, lineHeight = 18.sp)
                            // Passes the whole device to onDelete. Any confirmation is left to the
                            // caller.
                            TextButton(onClick = { onDelete(device) }) { Text(strings.deleteDevice, color = ErrorColor, fontWeight = FontWeight.Bold) }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Header row shared by every screen: the back button on the left, then the title filling the
 * remaining width, cut to two lines with an ellipsis.
 */
@Composable
private fun ScreenHeader(title: String, back: String, onBack: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBack) { Text(back, color = Accent) }
        Text(
            title,
            color = TextMain,
            fontSize = 23.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * A titled card of plain text lines. highlighted only changes the background colour, and
 * AccountScreen sets it for active or trial access.
 */
@Composable
private fun InfoCard(title: String, lines: List<String>, highlighted: Boolean = false) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(22.dp),
        colors = CardDefaults.cardColors(containerColor = if (highlighted) Color(0xFF12364A) else CardColor),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, color = TextMain, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            lines.forEach { line -> Text(line, color = TextMuted) }
        }
    }
}

/**
 * Full-width button used for AccountScreen's navigation actions.
 */
@Composable
private fun ActionButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(text) }
}

/**
 * Rounds up to whole days, and any past end time counts as 0. With 90000 s left: (90000 + 86399) /
 * 86400 = 2. With 1 s left: 86400 / 86400 = 1. With 0 s left: 86399 / 86400 = 0.
 */
private fun daysRemaining(timestampSeconds: Long): Long {
    val now = System.currentTimeMillis() / 1000L
    // Far past end times produce negative quotients, since integer division truncates toward zero:
    // -200000 gives -113601 / 86400 = -1. coerceAtLeast clamps these to 0.
    return ((timestampSeconds - now + 86_399L) / 86_400L).coerceAtLeast(0L)
}

/**
 * Gives readable names for current and legacy plan ids. Some ids share a label, for example
 * "premium" and "pro". An unrecognised id is returned as-is, so new server plans still display.
 */
private fun planTitle(plan: String, language: String): String {
    return when (plan) {
        "trial_full" -> if (language == "ru") "Пробный полный доступ" else "Full trial"
        "basic_monthly" -> if (language == "ru") "1 устройство · 1 месяц" else "1 device · 1 month"
        "basic_yearly" -> if (language == "ru") "1 устройство · 12 месяцев" else "1 device · 12 months"
        "premium_monthly" -> if (language == "ru") "5 устройств · 1 месяц" else "5 devices · 1 month"
        "premium_yearly" -> if (language == "ru") "5 устройств · 12 месяцев" else "5 devices · 12 months"
        "family" -> if (language == "ru") "Семья и друзья" else "Family & friends"
        "basic" -> if (language == "ru") "1 устройство" else "1 device"
        "premium" -> if (language == "ru") "5 устройств" else "5 devices"
        "friends" -> if (language == "ru") "Семья и друзья" else "Family & friends"
        "pro" -> if (language == "ru") "5 устройств" else "5 devices"
        else -> plan
    }
}

/**
 * Translates the three known access statuses. Any other status string is shown raw.
 */
private fun statusTitle(status: String, language: String): String {
    val ru = language == "ru"
    return when (status) {
        "active" -> if (ru) "Активна" else "Active"
        "expired" -> if (ru) "Истекла" else "Expired"
        "trial" -> if (ru) "Пробный период" else "Trial"
        else -> status
    }
}

/**
 * Converts Unix seconds to milliseconds for Date. The result uses the device's default locale and
 * time zone, so timestamp 0 prints as 01.01.1970 00:00 only on a UTC device.
 */
private fun formatDate(timestamp: Long): String {
    // A new SimpleDateFormat is made on every call, so no formatter instance is shared between
    // calls.
    return SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(timestamp * 1000L))
}

/**
 * Builds the whole string set for one language on every call.
 */
private fun accountStrings(language: String): AccountStrings {
    return if (language == "ru") {
        // The arguments are positional, so each must sit in the same place as its matching
        // AccountStrings parameter. The Russian and English lists must keep the same order and the
        // same count.
        AccountStrings("Аккаунт", "Назад", "Повторить", "Доступ", "Статус", "Осталось дней", "Срок доступа", "Бессрочно", "Устройств", "из", "Мои устройства", "Выбрать подписку", "Настройки", "Скачать для Windows", "Техподдержка", "Проверить обновления", "Выйти", "Подписка", "Выберите количество устройств и срок подписки.", "Выбрать", "Часть тарифов пока не поддерживается текущим ответом сервера.", "Российские сайты напрямую", "Открывать российские ресурсы напрямую", "Функция подготовлена, но маршрутизация пока не включена.", "Устройства пока не зарегистрированы.", "Это устройство", "Активность", "Удалить устройство")
    } else {
        AccountStrings("Account", "Back", "Retry", "Access", "Status", "Days remaining", "Access period", "Lifetime", "Devices", "of", "My devices", "Choose subscription", "Settings", "Download for Windows", "Support", "Check for updates", "Sign out", "Subscription", "Choose the device count and subscription period.", "Choose", "Some plans are not supported by the current server response yet.", "Russian sites directly", "Open Russian resources directly", "The setting is prepared, but routing is not enabled yet.", "No devices are registered yet.", "This device", "Last activity", "Remove device")
    }
}
