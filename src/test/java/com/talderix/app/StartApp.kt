package com.talderix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import com.talderix.app.vpn.TunDeviceShadow
import org.robolectric.shadows.ShadowVpnService

/**
 * The start (README): opens MainActivity under Robolectric, its host, against the API stand-in,
 * then follows the steps file given by -Dstart.steps, one step a line:
 *   tap <text>            click the node showing <text>
 *   type <label> = <text> type <text> into the field labelled <label>
 *   back                  the system back
 *   wait <ms>             let the app work for <ms> milliseconds
 * After the start and after each step it prints the screen's visible text and writes
 * target/start/step-N.png. Not a test: surefire runs it only when asked (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = [TunDeviceShadow::class])
class StartApp {
    @get:Rule(order = 0)
    val host = object : ExternalResource() {
        override fun before() {
            println("API stand-in on " + StandIn.server().baseUrl())
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            WorkManagerTestInitHelper.initializeTestWorkManager(context)
            // A device has an ANDROID_ID; Robolectric's is unset.
            android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5a1d0e7c")
            // The user approves the VPN request; the TUN device is TunDeviceShadow's.
            ShadowVpnService.setPrepareResult(null)
        }
    }

    @get:Rule(order = 1)
    val app = createAndroidComposeRule<MainActivity>()

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() }?.let { "[$it]" }) +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap(::texts)

    private val services = HostServices()

    private fun show(step: Int, title: String) {
        services.deliver()
        app.waitForIdle()
        println("--- $step: $title")
        // Menus and dialogs are roots of their own.
        app.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap(::texts).forEach { println("  $it") }
        val decor = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/start/step-$step.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: $file)")
    }

    @Test
    fun start() {
        show(0, "start")
        val steps = System.getProperty("start.steps")?.let { File(it).readLines() }.orEmpty()
        steps.map(String::trim).filter { it.isNotEmpty() && !it.startsWith("#") }.forEachIndexed { index, step ->
            val (verb, rest) = step.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> app.onNodeWithText(rest).performClick()
                "type" -> rest.split(" = ", limit = 2).let { (label, text) -> app.onNodeWithText(label).performTextInput(text) }
                "back" -> app.runOnUiThread { app.activity.onBackPressedDispatcher.onBackPressed() }
                "wait" -> {
                    val until = System.currentTimeMillis() + rest.toLong()
                    while (System.currentTimeMillis() < until) {
                        services.deliver()
                        app.waitForIdle()
                        Thread.sleep(50)
                        // The screens' coroutines wait on the test clock; it keeps pace with the wall clock.
                        app.mainClock.advanceTimeBy(50)
                    }
                }
                else -> error("unknown step: $step")
            }
            show(index + 1, step)
        }
        services.destroyAll()
    }
}
