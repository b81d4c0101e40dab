package com.talderix.app

import android.app.Application
import android.app.Service
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Test side only: Android's part in starting services, which Robolectric only records. One instance a service class, as on a device. */
class HostServices {
    private val running = mutableMapOf<String, Service>()

    /** Delivers every intent passed to startService since the last call. */
    fun deliver() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        while (true) {
            val intent = app.nextStartedService ?: return
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val service = running.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create().get() }
            service.onStartCommand(intent, 0, running.size)
        }
    }

    /** Ends the services, as Android does when the app goes away. */
    fun destroyAll() {
        running.values.forEach(Service::onDestroy)
        running.clear()
    }
}
