/*
 * Renders the PromptPay payment step: it shows the order's plan, amount and receiving QR (decoded
 * from Base64), lets the user save the QR to the gallery or share it, and offers a button that
 * hands control back to the caller to pick an e-slip for verification. Loading, verifying, error
 * and the order itself all come in as parameters. The only state the screen owns is qrMessage, a
 * feedback line that is reset whenever the order id changes. Saving runs through
 * ensureAndroid9Permission, which on API 28 and below first requests storage write permission and
 * resumes the save from the launcher callback. Every visible string uses Russian when language is
 * "ru" and English otherwise.
 */
package com.talderix.app.ui.account

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.talderix.app.network.ApiClient
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen palette; PromptPayAccent is shared by the amount, the spinner, the button labels and the
 * qrMessage feedback.
 */
private val PromptPayCard = Color(0xFF0B1726)
private val PromptPayAccent = Color(0xFF00C8FF)
private val PromptPayText = Color(0xFFF4F8FF)
private val PromptPayMuted = Color(0xFF8FA6BD)
private val PromptPayError = Color(0xFFFF7A7A)

/**
 * The caller drives the screen; onBack and onChooseSlip are wired straight to buttons, and the
 * only gate here is isVerifying disabling the slip button.
 */
@Composable
fun PromptPayScreen(
    language: String,
    order: ApiClient.PromptPayOrder?,
    isLoading: Boolean,
    isVerifying: Boolean,
    error: String?,
    onChooseSlip: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on orderId so a new order starts with no stale save or share message, while
    // recompositions for the same order keep it.
    val qrMessage = remember(order?.orderId) { mutableStateOf<String?>(null) }
    // Rebuilt when order, context or language change. If order is null, saved short-circuits to
    // false without calling the helper, so the failure text appears. Both branches overwrite any
    // earlier message.
    val savePromptPayQr = remember(order, context, language, qrMessage) {
        {
            val saved = order != null &&
                PromptPayQrActions.saveToGallery(
                    context = context,
                    encodedImage = order.receiverQrImageBase64,
                    orderId = order.orderId,
                )
            qrMessage.value = if (saved) {
                if (language == "ru") {
                    "QR сохранён в Pictures/GameFor. Откройте банковское приложение → Scan → Gallery."
                } else {
                    "QR saved to Pictures/GameFor. Open your banking app → Scan → Gallery."
                }
            } else {
                if (language == "ru") "Не удалось сохранить QR. Используйте кнопку «Поделиться QR»." else "Could not save the QR. Use Share QR instead."
            }
        }
    }
    // On grant, this retries the save that ensureAndroid9Permission deferred; on refusal, it
    // leaves an explanation in qrMessage instead of saving.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            savePromptPayQr()
        } else {
            qrMessage.value = if (language == "ru") {
                "Без разрешения Android 9 не может сохранить QR в галерею."
            } else {
                "Android 9 needs storage permission to save the QR."
            }
        }
    }
    // Accepts both a data URI and a bare Base64 payload
    val qrBitmap = remember(order?.receiverQrImageBase64) {
        // substringAfter(',') returns the whole string when there is no comma, so
        // "data:image/png;base64,AAAA" becomes "AAAA" and a bare "AAAA" stays "AAAA". Bad Base64
        // throws and is caught here, and bytes that are not an image make decodeByteArray return
        // null; both leave qrBitmap null.
        try {
            order?.receiverQrImageBase64
                ?.substringAfter(',')
                ?.let { base64 ->
                    Base64.decode(base64, Base64.DEFAULT)
                        .let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                        ?.asImageBitmap()
                }
        } catch (_: Throwable) {
            null
        }
    }

    // Vertical scrolling lets the QR, which can be up to 360dp tall, fit together with the
    // instructions on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        TextButton(onClick = onBack) {
            Text(if (language == "ru") "Назад" else "Back", color = PromptPayMuted)
        }
        Text(
            text = if (language == "ru") "Оплата из Таиланда" else "Pay from Thailand",
            color = PromptPayText,
            fontSize = 26.sp,
            fontWeight = FontWeight.Bold,
        )
        // The spinner does not depend on order, so while isLoading is true it shows above any
        // order card that is already present.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally), color = PromptPayAccent)
        }
        // The card and the verify button exist only once an order is present; with a null order,
        // only the header, the spinner and the error can appear.
        order?.let { created ->
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = PromptPayCard),
            ) {
                Column(modifier = Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text(created.planTitle, color = PromptPayText, fontWeight = FontWeight.Bold, fontSize = 18.sp)
                    // Amount is shown with its default toString after the baht sign, without
                    // grouping or rounding.
                    Text(
                        text = "฿${created.amount}",
                        color = PromptPayAccent,
                        fontSize = 34.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // When decoding fails, no image is drawn, but the save and share buttons still
                    // appear and act on the raw encoded string.
                    qrBitmap?.let {
                        Image(
                            bitmap = it,
                            contentDescription = "PromptPay receiving QR",
                            modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                    // VERSION_CODES.P is API 28. Newer devices skip the permission check and save
                    // directly. When permission is missing, the launcher's callback finishes the
                    // save once the user answers.
                    val ensureAndroid9Permission = remember(context, permissionLauncher, savePromptPayQr) {
                        {
                            val needsPermission = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                                ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ) != PackageManager.PERMISSION_GRANTED
                            if (needsPermission) {
                                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            } else {
                                savePromptPayQr()
                            }
                        }
                    }
                    OutlinedButton(
                        onClick = ensureAndroid9Permission,
                        modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp)
                    ) {
                        Text(
                            text = if (language == "ru") "Сохранить QR для банка" else "Save QR for banking app",
                            color = PromptPayAccent,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // runCatching turns any exception from share into a failure message, while
                    // success leaves qrMessage unchanged. The trailing Unit gives the lambda the
                    // () -> Unit type that onClick expects.
                    val sharePromptPayQr = remember(context, order, language, qrMessage) {
                        {
                            runCatching {
                                PromptPayQrActions.share(
                                    context = context,
                                    encodedImage = order.receiverQrImageBase64,
                                    orderId = order.orderId,
                                    chooserTitle = if (language == "ru") "Отправить PromptPay QR" else "Share PromptPay QR",
                                )
                            }.onFailure {
                                qrMessage.value = if (language == "ru") "Не удалось отправить QR." else "Could not share the QR."
                            }
                            Unit
                        }
                    }

                    OutlinedButton(
                        onClick = sharePromptPayQr,
                        modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp)
                    ) {
                        Text(
                            text = if (language == "ru") "Поделиться QR" else "Share QR",
                            color = PromptPayAccent,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Shows the latest save or share outcome until another action replaces it or
                    // the orderId changes.
                    qrMessage.value?.let {
                        Text(it, color = PromptPayAccent, fontSize = 14.sp, lineHeight = 20.sp)
                    }
                    Text(
                        text = if (language == "ru") {
                            "1. Сохраните QR кнопкой выше.\n2. В банковском приложении выберите Scan → Gallery и оплатите точную сумму.\n3. Сохраните e-slip, вернитесь сюда и выберите его для проверки."
                        } else {
                            "1. Save the QR using the button above.\n2. In your banking app choose Scan → Gallery and pay the exact amount.\n3. Save the e-slip, return here and choose it for verification."
                        },
                        color = PromptPayMuted,
                        fontSize = 15.sp,
                        lineHeight = 21.sp,
                    )
                    // expiresAt is treated as Unix seconds; multiplying by 1000L yields Long
                    // milliseconds for Date. For example, 1_700_000_000 becomes 1_700_000_000_000
                    // ms, printed as hour and minute only in the device's default time zone and
                    // locale, with no date.
                    Text(
                        text = (if (language == "ru") "Счёт действует до " else "Order expires at ") +
                            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(created.expiresAt * 1000L)),
                        color = PromptPayMuted,
                        fontSize = 13.sp,
                    )
                }
            }
            // Disabled while isVerifying so a second slip cannot be picked mid-verification; the
            // spinner replaces the label during that time.
            Button(
                onClick = onChooseSlip,
                enabled = !isVerifying,
                modifier = Modifier.fillMaxWidth().heightIn(min = 52.dp),
            ) {
                if (isVerifying) {
                    CircularProgressIndicator(color = Color(0xFF021019))
                } else {
                    Text(
                        text = if (language == "ru") "Выбрать e-slip и проверить" else "Choose e-slip and verify",
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
        // The error is shown last and independently of order, so it is visible even when order
        // creation failed and no card exists.
        error?.let {
            Text(it, color = PromptPayError, fontSize = 14.sp)
        }
    }
}
