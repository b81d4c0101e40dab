@file:JvmName("AppRootKt")

package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talderix.app.MainActivity
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.ui.auth.AuthScreen
import com.talderix.app.ui.auth.PasswordResetStage
import com.talderix.app.ui.home.HomeMessage
import com.talderix.app.ui.home.MessageLinks
import com.talderix.app.vpn.VpnSelectableApp
import kotlinx.coroutines.launch

/**
 * The root content: the app's colours, then the sign-in screen while there is no session; a
 * sign-in or registration runs LoginAction.
 */
@Composable
fun GameForRoot(activity: MainActivity) {
    val context = LocalContext.current
    // The activity holds its colours as packed Color values.
    fun color(packed: Long) = Color(packed.toULong())
    val colors = darkColorScheme(
        primary = color(activity.colorPrimary), secondary = color(activity.colorSecondary),
        tertiary = color(activity.colorTertiary), background = color(activity.colorBackground),
        surface = color(activity.colorSurface), error = color(activity.colorError),
        onBackground = color(activity.colorText), onSurface = color(activity.colorText),
        outline = color(activity.colorBorder),
    )
    val scope = rememberCoroutineScope()
    val session = remember { AuthStorage(context) }
    val loggedIn = remember { mutableStateOf(session.hasSession()) }
    val busy = remember { mutableStateOf(false) }
    val serverError = remember { mutableStateOf<String?>(null) }
    // Set at sign-in when the account's access is expired or has no VPN.
    val accessRestricted = remember { mutableStateOf(false) }
    var resetStage by remember { mutableStateOf(PasswordResetStage.AUTH) }
    MaterialTheme(colorScheme = colors) {
        if (!loggedIn.value) {
            AuthScreen(
                isLoading = busy.value,
                serverError = serverError.value,
                passwordResetStage = resetStage,
                onClearServerError = { serverError.value = null },
                onStartPasswordReset = { resetStage = PasswordResetStage.EMAIL },
                onRequestPasswordReset = { },
                onConfirmPasswordReset = { _, _, _ -> },
                onExitPasswordReset = { resetStage = PasswordResetStage.AUTH },
                onAuthSuccess = { email, password, register ->
                    scope.launch {
                        LoginAction(session, activity, busy, serverError, register, email, password, accessRestricted, loggedIn).login()
                    }
                },
            )
        }
    }
}

@JvmName("backIcon")
@Composable
fun backIcon(description: String, tint: Color) {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = description, tint = tint)
}

/** The notice card's body: title, then the text with its links opening in a browser. */
@JvmName("noticeBody")
@Composable
fun noticeBody(notice: HomeMessage?, textColor: Color) {
    if (notice == null) return
    Column(Modifier.padding(16.dp)) {
        if (notice.title.isNotBlank()) Text(notice.title, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        MessageLinks(notice.text)
    }
}

@JvmName("appRow")
@Composable
fun appRow(app: VpnSelectableApp, excluded: Boolean, textColor: Color, mutedColor: Color, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = excluded, onCheckedChange = onChange)
        Column {
            Text(app.label, color = textColor, fontSize = 15.sp)
            Text(app.packageName, color = mutedColor, fontSize = 12.sp)
        }
    }
}
