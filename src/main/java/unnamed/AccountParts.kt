/*
 * Composable pieces of the account screens, plus two function objects that drive a lazy list and a
 * payment choice. Colours are packed Long constants from SubscriptionScreens, turned into Compose
 * colours by the private color helper. Russian text is chosen only when the language is exactly
 * "ru". AccountListContent fills a LazyListScope with either device cards or plan cards. The
 * shared selected state links the plan list to the payment dialog: a plan tap stores a Pair of
 * plan and offer, and PaymentChoice sets it back to null. @file:JvmName exposes the top-level
 * functions to Java under the class name AccountParts.
 */
@file:JvmName("AccountParts")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talderix.app.network.ApiClient
import com.talderix.app.ui.account.AccountStrings
import com.talderix.app.ui.account.SubscriptionCatalog
import com.talderix.app.ui.account.SubscriptionOffer
import com.talderix.app.ui.account.TariffCard
import com.talderix.app.ui.account.tariffLine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/* The account screens' parts that the compiled SubscriptionScreens hands its lambdas to. */

private fun color(packed: Long) = Color(packed.toULong())

/**
 * A bold Text with the default colour and size. Unlike the cards below, it sets no
 * SubscriptionScreens colour.
 */
@Composable
fun label(text: String) {
    Text(text, fontWeight = FontWeight.Bold)
}

/** An info card's body: its title and one line per row. */
@Composable
fun infoCardBody(title: String, rows: List<*>) {
    // 16dp padding and 4dp gaps, the same layout as the Russian-sites card.
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, color = color(SubscriptionScreens.pinkColor), fontWeight = FontWeight.Bold, fontSize = 17.sp)
        // Each row is shown through toString, so any element type works and a null element prints
        // as "null". With an empty list only the title appears.
        rows.forEach { Text(it.toString(), color = color(SubscriptionScreens.pinkColor), fontSize = 14.sp) }
    }
}

/** The payment-method dialog's buttons: pay from Thailand (PromptPay) or from Russia (the payment page). */
@Composable
fun paymentButtons(language: String, fromThailand: () -> Unit, fromRussia: () -> Unit) {
    // Matching is exact and case-sensitive, so "RU" or "ru-RU" gets the English labels.
    val ru = language == "ru"
    Column(horizontalAlignment = Alignment.End) {
        // The buttons appear in fixed order, Thailand above Russia, aligned to the end edge.
        TextButton(onClick = fromThailand) { Text(if (ru) "Оплатить из Таиланда" else "Pay from Thailand") }
        TextButton(onClick = fromRussia) { Text(if (ru) "Оплатить из России" else "Pay from Russia") }
    }
}

@Composable
fun dialogText(kind: Int, language: String) {
    // Same exact "ru" check as paymentButtons.
    val ru = language == "ru"
    // Kind 0 gives the bold title. Every other kind value, not only 1, gives the body text.
    if (kind == 0) {
        Text(if (ru) "Способ оплаты" else "Payment method", fontWeight = FontWeight.Bold)
    } else {
        Text(if (ru) "Выберите, как оплатить подписку." else "Choose how to pay for the subscription.")
    }
}

/** The "Russian sites directly" card: its switch and the notes under it; with the Russian pool chosen it is off and locked. */
@Composable
fun russianDirect(checked: Boolean, onToggle: (Boolean) -> Unit, russiaPool: Boolean, strings: AccountStrings) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(strings.russianSitesDirectly, Modifier.weight(1f), color = color(SubscriptionScreens.pinkColor), fontWeight = FontWeight.Bold)
            // The switch is only disabled while russiaPool is true. Its checked value still comes
            // from the caller and is not forced off here.
            Switch(checked = checked, onCheckedChange = onToggle, enabled = !russiaPool)
        }
        Text(strings.russianSitesDirectlyDescription, color = color(SubscriptionScreens.mutedColor), fontSize = 13.sp)
        // This note appears only in the same case that disables the switch.
        if (russiaPool) Text(strings.preparedForFutureUpdate, color = color(SubscriptionScreens.mutedColor), fontSize = 12.sp)
    }
}

/** The console proxy card: what it is, its status, start or stop, and the "?" info. */
@Composable
fun consoleProxy(busy: Boolean, running: Boolean, onToggle: () -> Unit, status: String, onInfo: () -> Unit, title: String, action: String) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), color = color(SubscriptionScreens.pinkColor), fontWeight = FontWeight.Bold)
            // The "?" button stays enabled even while busy.
            TextButton(onClick = onInfo) { Text("?") }
        }
        // The status is cyan while running and muted otherwise. The status text itself comes from
        // the caller.
        Text(status, color = color(if (running) SubscriptionScreens.cyanColor else SubscriptionScreens.mutedColor), fontSize = 14.sp)
        // Disabled while busy, so repeated taps during a start or stop are ignored.
        TextButton(onClick = onToggle, enabled = !busy) { Text(action, fontWeight = FontWeight.Bold) }
    }
}

@Composable
fun linkRow(keyText: String, onClick: () -> Unit, checked: Boolean, detail: String) {
    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(keyText, color = color(SubscriptionScreens.pinkColor), fontWeight = FontWeight.Bold)
            Text(detail, color = color(SubscriptionScreens.mutedColor), fontSize = 12.sp)
        }
        // The new Boolean from the checkbox is dropped and onClick runs instead. The box only
        // changes if the caller updates checked.
        Checkbox(checked = checked, onCheckedChange = { onClick() })
    }
}

/** A registered device: its name, platform and last activity, "this device" or the remove button. */
@Composable
fun deviceCard(device: ApiClient.Device, current: Boolean, strings: AccountStrings, onDelete: (ApiClient.Device) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
        // A blank name, including one of only spaces, falls back to the device id.
        Text(device.deviceName.ifBlank { device.deviceId }, color = color(SubscriptionScreens.pinkColor), fontWeight = FontWeight.Bold)
        Text(device.platform, color = color(SubscriptionScreens.mutedColor), fontSize = 12.sp)
        // lastSeenAt is in seconds and Date needs milliseconds: for example 90 becomes 90000 ms.
        // Locale.ROOT fixes the digits, and the default time zone sets the shown hour.
        val seen = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(Date(device.lastSeenAt * 1000))
        Text("${strings.activity}: $seen", color = color(SubscriptionScreens.mutedColor), fontSize = 12.sp)
        // The current device gets a label instead of a remove button, so this card never offers to
        // delete it.
        if (current) {
            Text(strings.thisDevice, color = color(SubscriptionScreens.cyanColor), fontSize = 13.sp)
        } else {
            TextButton(onClick = { onDelete(device) }) { Text(strings.deleteDevice) }
        }
    }
}

/**
 * The list contents of the account screens: the devices (first constructor), or the plans from
 * the offer catalogue, each enabled when the server lists its plan (second constructor); a tap
 * on a plan records it with its offer for the payment dialog.
 */
class AccountListContent private constructor(
    private val devices: List<ApiClient.Device>?,
    private val strings: AccountStrings,
    private val currentDeviceId: String?,
    private val onDelete: ((ApiClient.Device) -> Unit)?,
    private val plans: Map<String, ApiClient.Plan>?,
    private val language: String?,
    private val selected: MutableState<Any?>?,
) : (LazyListScope) -> Unit {
    /**
     * Device mode. The kind argument is accepted but not stored, and the plan fields stay null.
     */
    constructor(devices: List<ApiClient.Device>, strings: AccountStrings, currentDeviceId: String?, onDelete: (ApiClient.Device) -> Unit, kind: Int) :
        this(devices, strings, currentDeviceId, onDelete, null, null, null)

    /**
     * Plan mode. devices stays null, which is what makes invoke take the plan branch.
     */
    constructor(strings: AccountStrings, plans: LinkedHashMap<String, ApiClient.Plan>, language: String, selected: MutableState<Any?>) :
        this(null, strings, null, null, plans, language, selected)

    override fun invoke(scope: LazyListScope) {
        if (devices != null) {
            // Keys are device ids, and LazyList rejects duplicate keys. A device counts as current
            // when its id equals currentDeviceId, so a null currentDeviceId matches no device.
            scope.items(devices, key = { it.deviceId }) { device -> deviceCard(device, device.deviceId == currentDeviceId, strings, onDelete!!) }
            // Returning here keeps a device list from also drawing the plan catalogue.
            return
        }
        // Every offer in the catalogue is listed. The plan is found by backendPlanId lowercased
        // with Locale.ROOT, so the map keys must be lowercase. For example, "Pro" looks up "pro",
        // and a missing key gives null, which disables the card.
        scope.items(SubscriptionCatalog.offers, key = { it.id }) { offer -> planCard(offer, plans!![offer.backendPlanId.lowercase(Locale.ROOT)], language!!, strings, selected!!) }
    }
}

@Composable
private fun planCard(offer: SubscriptionOffer, plan: ApiClient.Plan?, language: String, strings: AccountStrings, selected: MutableState<Any?>) {
    // The enabled flag and the tap check both test plan, so a disabled card never writes to
    // selected. The stored value is a Pair of plan and offer.
    TariffCard(tariffLine(offer, language), strings.choose, plan != null) { if (plan != null) selected.value = Pair(plan, offer) }
}

/** The payment dialog's choices: kind 0 pays from Thailand, kind 1 from Russia; either closes the dialog. */
class PaymentChoice(
    private val pay: (ApiClient.Plan, SubscriptionOffer) -> Unit,
    private val plan: ApiClient.Plan,
    private val offer: SubscriptionOffer,
    private val selected: MutableState<Any?>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Plan and offer are held in this object's own fields, so setting selected to null first does
     * not lose the choice that pay receives.
     */
    override fun invoke() {
        selected.value = null
        pay(plan, offer)
    }
}
