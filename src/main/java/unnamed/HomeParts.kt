@file:JvmName("HomeParts")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talderix.app.MainActivity
import com.talderix.app.network.ApiClient

/* The home screen's parts that the compiled HomeContent hands its lambdas to. */

private fun color(packed: Long) = Color(packed.toULong())

/** A language button's label, highlighted when it is the current language. */
@Composable
fun languageLabel(label: String, selected: Boolean, activity: MainActivity) {
    Text(
        label, color = color(if (selected) activity.colorTertiary else activity.colorMuted),
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
    )
}

/** The country button's label: the chosen server, or the request to choose one. */
@Composable
fun serverLabel(server: ApiClient.Server?, language: String) {
    val text = server?.displayName(language) ?: if (language == "ru") "Выбрать страну" else "Select country"
    Text(text, modifier = Modifier.fillMaxWidth(), fontWeight = FontWeight.Bold)
}

/** A button's bold label; on a transparent content colour (the home toggle) it draws in the app's text colour. */
@Composable
fun buttonLabel(text: String) {
    val content = LocalContentColor.current
    Text(text, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = if (content.alpha == 0f) color((LocalContext.current as MainActivity).colorText) else content)
}

/** The status panel: the big state word, the state text and the tagline. */
@Composable
fun statusPanel(strings: UiStrings, activity: MainActivity, connected: Boolean, accessExpired: Boolean, statusText: String) {
    // The panel is the accent colour, so its texts are in the dark background colour.
    Column(Modifier.fillMaxWidth().padding(18.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            if (connected) strings.protectedStatus else strings.readyStatus, fontSize = 28.sp, fontWeight = FontWeight.Bold,
            color = color(activity.colorBackground),
        )
        Text(statusText, fontSize = 15.sp, fontWeight = if (accessExpired && !connected) FontWeight.Bold else FontWeight.Normal, color = color(activity.colorBackground))
        Text(strings.subtitle, fontSize = 13.sp, color = color(activity.colorSurface))
    }
}

/**
 * The country menu: both pools, the Russian one under its own heading, then the loading or
 * status note and a refresh entry. Choosing a server hands it to onPick and closes the menu.
 */
@Composable
fun serverMenu(
    loading: Boolean, standard: List<ApiClient.Server>, russia: List<ApiClient.Server>, onRefresh: () -> Unit,
    statusNote: String?, language: String, onPick: (ApiClient.Server) -> Unit, expanded: MutableState<Boolean>,
) {
    val ru = language == "ru"
    fun pick(server: ApiClient.Server) {
        expanded.value = false
        onPick(server)
    }
    standard.forEach { server -> DropdownMenuItem(text = { Text(server.displayName(language)) }, onClick = { pick(server) }) }
    if (russia.isNotEmpty()) {
        HorizontalDivider()
        Text(if (ru) "Доступ к российским сервисам" else "Access to Russian services", Modifier.padding(12.dp), fontSize = 12.sp)
        russia.forEach { server -> DropdownMenuItem(text = { Text(server.displayName(language)) }, onClick = { pick(server) }) }
    }
    if (loading) Text(if (ru) "Загрузка…" else "Loading…", Modifier.padding(12.dp))
    if (!statusNote.isNullOrBlank()) Text(statusNote, Modifier.padding(12.dp), fontSize = 12.sp)
    DropdownMenuItem(text = { Text(if (ru) "Обновить список" else "Refresh list") }, onClick = onRefresh)
}

/** The app-bypass card: its title and hint, the excluded count, the "?" info and the button to the list. */
@Composable
fun bypassCard(activity: MainActivity, onApps: () -> Unit, strings: UiStrings, onInfo: (String) -> Unit, excludedCount: Int) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(strings.appsButton, Modifier.weight(1f), fontWeight = FontWeight.Bold, color = color(activity.colorText))
            TextButton(onClick = { onInfo(strings.appsInfo) }) { Text("?") }
        }
        Text(strings.appsSubtitle, fontSize = 13.sp, color = color(activity.colorMuted))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("${strings.selectedLabel}: $excludedCount", Modifier.weight(1f), fontSize = 13.sp, color = color(activity.colorMuted))
            Spacer(Modifier.width(8.dp))
            TextButton(onClick = onApps) { Text(strings.appsTitle) }
        }
    }
}

/** The support screen's small texts: 2 the info card, 3 the diagnostics button, 4 retry, 5 send. */
@Composable
fun supportLabel(kind: Int, russian: Boolean) {
    when (kind) {
        2 -> Text(
            if (russian) "Бот отвечает сразу. Ответ специалиста придёт в этот чат." else "The bot answers right away. A specialist's reply arrives in this chat.",
            Modifier.padding(14.dp), color = color(SupportScreen.titleColor), fontSize = 14.sp,
        )
        3 -> Text(if (russian) "Отправить диагностику" else "Share diagnostics", fontWeight = FontWeight.Bold)
        4 -> Text(if (russian) "Повторить" else "Retry")
        else -> Text(if (russian) "Отправить" else "Send", fontWeight = FontWeight.Bold)
    }
}

@Composable
fun supportNote(text: String) {
    Text(text, color = color(SupportScreen.noteColor), fontSize = 13.sp)
}

/** One chat message: who wrote it, then the text; the user's own on the right. */
@Composable
fun supportMessage(message: ApiClient.SupportMessage, russian: Boolean) {
    val own = message.sender == "user"
    Column(Modifier.fillMaxWidth(), horizontalAlignment = if (own) Alignment.End else Alignment.Start) {
        val who = when (message.sender) {
            "user" -> if (russian) "Вы" else "You"
            "bot" -> if (russian) "Бот" else "Bot"
            else -> if (russian) "Поддержка" else "Support"
        }
        Text(who, color = color(SupportScreen.noteColor), fontSize = 12.sp)
        Text(message.text, color = color(SupportScreen.titleColor), fontSize = 15.sp)
    }
}

/** A dialog's text and its text button, for the root's two dialogs. */
@Composable
fun dialogText(text: String) {
    Text(text)
}

@Composable
fun dialogButton(label: String, onClick: () -> Unit) {
    // The root's dialogs sit on the accent colour, so the label takes the content colour drawn on it.
    TextButton(onClick = onClick) { Text(label, color = MaterialTheme.colorScheme.onPrimary, fontWeight = FontWeight.Bold) }
}
