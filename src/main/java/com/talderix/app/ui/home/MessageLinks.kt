/*
 * Shows text in Compose through an Android TextView and turns web addresses into tappable links.
 * On each update, LinkifyCompat marks the URLs, then each URLSpan is swapped for one whose click
 * opens the address only in a browser app, with a toast when no browser exists.
 */
package com.talderix.app.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.util.LinkifyCompat

@Composable
fun MessageLinks(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
) {
    // The factory builds and styles the TextView once, while update reapplies text and maxLines
    // whenever recomposition passes new values.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                textSize = 13f
                setTextColor(0xFF8FA6BD.toInt())
                setLinkTextColor(0xFF00C8FF.toInt())
                // LinkMovementMethod passes taps on link spans to their onClick, so without it the
                // links would not respond.
                movementMethod = LinkMovementMethod.getInstance()
                linksClickable = true
            }
        },
        update = { textView ->
            textView.text = text
            textView.maxLines = maxLines
            textView.ellipsize = TextUtils.TruncateAt.END
            LinkifyCompat.addLinks(textView, Linkify.WEB_URLS)

            // Route every detected link through a browser app
            val spannable = SpannableString(textView.text)
            val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            spans.forEach { span ->
                val start = spannable.getSpanStart(span)
                // Offsets are read before removal, since a removed span no longer reports its
                // start and end.
                val end = spannable.getSpanEnd(span)

                // Remove existing span
                spannable.removeSpan(span)

                // Replace with a span that opens the link in a browser app
                val safeSpan = object : URLSpan(span.url) {
                    override fun onClick(widget: View) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            // The selector limits the apps that can handle the intent to browsers,
                            // while the outer intent still carries the URL.
                            selector = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
                        }
                        try {
                            widget.context.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // Raised when no installed app matches the browser selector, so the
                            // tap shows a short notice instead of crashing.
                            Toast.makeText(
                                widget.context,
                                "No browser available / Браузер не найден",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }

                // Exclusive-exclusive keeps the link from growing over text inserted at its edges.
                spannable.setSpan(safeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            textView.text = spannable
        },
    )
}
