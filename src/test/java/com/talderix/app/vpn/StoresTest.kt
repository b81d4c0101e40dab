/*
 * Checks the preference stores behind the VPN settings, and AuthStorage, against Robolectric's
 * application context. The tests cover what each store keeps, how it normalizes values, and how it
 * maps unknown or blank input. The domain checks also call pure helpers that touch no storage.
 */
package com.talderix.app.vpn

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talderix.app.data.local.AuthStorage
import com.talderix.app.network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun serverSelectionKeepsChoiceAndMapsUnknownValues() {
        ServerSelectionStore.saveMode(context, "manual")
        ServerSelectionStore.saveSelectedServerId(context, "  de-1 ")
        ServerSelectionStore.saveSelectedPool(context, "russia")
        // The id is trimmed, and in manual mode the effective id is the chosen one.
        assertEquals("de-1", ServerSelectionStore.effectiveServerId(context))
        // Choosing the russia pool means Russian access is used.
        assertTrue(ServerSelectionStore.usesRussianAccess(context))

        ServerSelectionStore.saveMode(context, "bogus")
        // An unknown mode reads back as auto.
        assertEquals("auto", ServerSelectionStore.loadMode(context))
        // Auto mode gives no effective id, yet the chosen id is still kept for a later return to
        // manual.
        assertNull(ServerSelectionStore.effectiveServerId(context))
        assertEquals("de-1", ServerSelectionStore.loadSelectedServerId(context))
        ServerSelectionStore.saveSelectedServerId(context, " ")
        // A blank id reads back as null rather than as an empty string.
        assertNull(ServerSelectionStore.loadSelectedServerId(context))
    }

    @Test
    fun appExclusionsAndRussianDirectAreKept() {
        AppExclusionStore.setAppExcluded(context, "com.game.one", true)
        AppExclusionStore.setAppExcluded(context, "com.game.two", true)
        AppExclusionStore.setAppExcluded(context, "com.game.one", false)
        // Turning an exclusion off removes only that package and keeps the others.
        assertEquals(setOf("com.game.two"), AppExclusionStore.getExcludedPackages(context))

        RussianDirectStore.setEnabled(context, true)
        assertTrue(RussianDirectStore.isEnabled(context))
        // Russian domains go direct only when the user enables it, is inside Russia and does not
        // use Russian access, and the next two calls each break one of those conditions.
        assertTrue(RussianDirectStore.resolveEffectiveEnabled(userEnabled = true, userInsideRussia = true, russianAccess = false))
        assertFalse(RussianDirectStore.resolveEffectiveEnabled(userEnabled = true, userInsideRussia = true, russianAccess = true))
        assertFalse(RussianDirectStore.resolveEffectiveEnabled(userEnabled = true, userInsideRussia = false, russianAccess = false))
    }

    @Test
    fun domainExclusionsNormalizeAndRejectWhatIsNoDomain() {
        // The scheme, wildcard, letter case, port, path, query and fragment are all stripped,
        // which leaves games.example.
        assertEquals("games.example", DomainExclusionStore.normalizeDomain(" https://*.Games.example:443/path?q#x "))
        assertEquals("games.example/*", DomainExclusionStore.toDisplayPattern("games.example/"))
        // localhost, and a name containing a space, are both refused.
        assertFalse(DomainExclusionStore.addDomain(context, "localhost"))
        assertFalse(DomainExclusionStore.addDomain(context, "bad name.example"))
    }

    @Test
    fun authStorageKeepsAndClearsSession() {
        val storage = AuthStorage(context)
        val features = ApiClient.AccountFeatures(true, false, true, false, false, false, 3, false, false)
        storage.saveSession(ApiClient.AuthResponse("tok", "u1", "a@b.c", "trial", "trial_full", 1_900_000_000L, 0, features))
        assertTrue(storage.hasSession())
        assertEquals("trial", storage.accessStatus)
        assertEquals(3, storage.getMaxDevices())
        // The saved trial session allows VPN use.
        assertTrue(storage.canUseVpn())
        storage.clearSession()
        assertFalse(storage.hasSession())
        // After clearing, the plan falls back to unknown and VPN use is refused.
        assertEquals("unknown", storage.plan)
        assertFalse(storage.canUseVpn())
    }
}
