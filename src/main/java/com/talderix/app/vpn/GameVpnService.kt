/*
 * Runs the device VPN by fetching a server profile with the saved token, building a libbox
 * configuration from it and the user's routing choices, and handing it to a libbox CommandServer.
 * libbox then calls back through the PlatformInterface methods to open the TUN, protect its own
 * sockets and follow the default network. onStartCommand turns each intent action into a start,
 * restart, stop or console proxy command. Starts run on their own thread, and stopRealVpn tears
 * everything down under the service's lock. The stops counter lets a start thread that is
 * overtaken by a stop give up before it loads anything. State changes are broadcast to the app's
 * own package as ACTION_VPN_EVENT with an event name and an optional error code.
 */
package com.talderix.app.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.net.ConnectivityManager
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import com.talderix.app.MainActivity
import com.talderix.app.R
import io.nekohasekai.libbox.CommandServer
import io.nekohasekai.libbox.CommandServerHandler
import io.nekohasekai.libbox.ConnectionOwner
import io.nekohasekai.libbox.InterfaceUpdateListener
import io.nekohasekai.libbox.Libbox
import io.nekohasekai.libbox.LocalDNSTransport
import io.nekohasekai.libbox.NeighborUpdateListener
import io.nekohasekai.libbox.NetworkInterfaceIterator
import io.nekohasekai.libbox.OverrideOptions
import io.nekohasekai.libbox.PlatformInterface
import io.nekohasekai.libbox.PlatformUser
import io.nekohasekai.libbox.SetupOptions
import io.nekohasekai.libbox.ShellSession
import io.nekohasekai.libbox.StringIterator
import io.nekohasekai.libbox.SystemProxyStatus
import io.nekohasekai.libbox.TunOptions
import io.nekohasekai.libbox.WIFIState
import java.io.File
import java.net.InetAddress
import com.talderix.app.network.ApiClient
import com.talderix.app.network.ApiException
import com.talderix.app.network.toVpnProfile
import unnamed.AppLogger
import unnamed.CoroutineErrors
import unnamed.EmptyInterfaceIterator
import unnamed.RouteUtils
import unnamed.SdkCompat

/**
 * Acts as the Android VPN service, as libbox's platform interface and as the handler of its
 * command server. libbox calls back into this same object for both roles.
 */
class GameVpnService : VpnService(), PlatformInterface, CommandServerHandler {
    /**
     * The ACTION_ values are intent actions that onStartCommand matches. The EVENT_ values go out
     * in EXTRA_EVENT of the broadcasts that sendVpnEvent sends.
     */
    companion object {
        const val ACTION_STOP = "com.talderix.app.vpn.STOP"
        const val ACTION_PROXY_TEST = "com.talderix.app.vpn.PROXY_TEST"
        const val ACTION_RELOAD_VPN = "com.talderix.app.vpn.RELOAD"
        const val ACTION_RESTART_VPN = "com.talderix.app.vpn.RESTART"
        const val ACTION_START_CONSOLE_PROXY = "com.talderix.app.vpn.START_CONSOLE_PROXY"
        const val ACTION_STOP_CONSOLE_PROXY = "com.talderix.app.vpn.STOP_CONSOLE_PROXY"
        /**
         * Broadcast action for state events. It is limited to this app's package, so only the
         * app's own receivers get it.
         */
        const val ACTION_VPN_EVENT = "com.talderix.app.vpn.EVENT"
        const val EXTRA_EVENT = "event"
        const val EXTRA_ERROR_CODE = "error_code"
        const val EVENT_CONNECTING = "connecting"
        const val EVENT_CONNECTED = "connected"
        const val EVENT_DISCONNECTED = "disconnected"
        const val EVENT_ERROR = "error"

        private const val NOTIFICATION_CHANNEL_ID = "talderix_vpn"
        /**
         * Notification id used by startForeground on releases below API 34.
         */
        private const val NOTIFICATION_ID = 1001
        private const val EXCLUDE_APPS_FROM_VPN = true

        private val EXCLUDED_APPS = listOf<String>()
    }

    /**
     * File descriptor of the established TUN. openTun sets it, and stopRealVpn closes it and sets
     * it to null. While it is null, the network monitor's callback skips setUnderlyingNetworks and
     * reports false.
     */
    private var vpnInterface: ParcelFileDescriptor? = null
    /**
     * libbox command server. A start thread creates it inside the locked block and later starts
     * reuse it for reloads. stopRealVpn, under the same lock, closes it and sets it to null.
     */
    private var commandServer: CommandServer? = null

    /**
     * Counts the calls of stopRealVpn. A start thread that began before the latest stop makes no
     * command server, so nothing runs after the stop.
     */
    @Volatile
    private var stops = 0

    /**
     * Set only after Libbox.setup returns. If setup throws, it stays false and the next start
     * tries setup again.
     */
    private var libboxSetupDone = false

    /**
     * Follows the physical default network for libbox, which starts and closes it through the
     * platform calls below; the underlying network is handed to the TUN once it is open.
     */
    private val networkMonitorLazy = lazy {
        // Lazy, so ConnectivityManager is fetched only when libbox first starts the monitor or a
        // TUN is opened. onDestroy checks whether it was created so it never builds one just to
        // shut it down.
        DefaultNetworkMonitor(
            getSystemService(ConnectivityManager::class.java),
            updateVpnUnderlyingNetworks = { networks -> vpnInterface != null && setUnderlyingNetworks(networks) },
            onStateChanged = { message -> AppLogger.log(level = "INFO", category = "VPN", message = message) },
            onError = { message, error -> AppLogger.log(level = "ERROR", category = "VPN", message = message, throwable = error) },
        )
    }
    /**
     * The first read creates the monitor through networkMonitorLazy.
     */
    private val networkMonitor by networkMonitorLazy

    /**
     * Builds the ongoing notification needed while the service runs in the foreground. Tapping it
     * opens MainActivity. FLAG_IMMUTABLE meets the explicit mutability rule that Android 12 and
     * later place on PendingIntents. FLAG_UPDATE_CURRENT reuses the request code 0 intent and
     * replaces its extras.
     */
    private fun buildForegroundNotification(): Notification {
        val openIntent = Intent(
            this,
            MainActivity::class.java
        )

        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        return Notification.Builder(
            this,
            NOTIFICATION_CHANNEL_ID
        )
            .setSmallIcon(
                R.drawable.ic_launcher_alpha11
            )
            .setContentTitle("GameFor")
            .setContentText(
                "Secure connection is active"
            )
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setCategory(
                Notification.CATEGORY_SERVICE
            )
            .build()
    }

    /**
     * Registers the low-importance channel that the notification is posted on. Creating a channel
     * again with the same id does not reset the user's importance setting, so this is called on
     * every start.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            "taldeRix",
            NotificationManager.IMPORTANCE_LOW
        )

        channel.description =
            "GameFor active connection"

        val manager =
            getSystemService(
                NotificationManager::class.java
            )

        manager.createNotificationChannel(channel)
    }

    /**
     * Promotes the service to the foreground before any start work. A service started with
     * startForegroundService must do this soon or the system stops it. Failures are logged and
     * swallowed, so the VPN start still goes ahead.
     */
    private fun ensureForeground() {
        try {
            createNotificationChannel()

            val notification =
                buildForegroundNotification()

            // From API 34 on, startForeground needs a foreground service type, so that path goes
            // through the typed call.
            if (
                android.os.Build.VERSION.SDK_INT >= 34
            ) {
                SdkCompat.startForegroundTyped(
                    this,
                    notification
                )
            } else {
                startForeground(
                    NOTIFICATION_ID,
                    notification
                )
            }

            Log.d(
                "taldeRix",
                "Foreground notification started"
            )
        } catch (e: Exception) {
            Log.e(
                "taldeRix",
                "Failed to start foreground notification",
                e
            )
            AppLogger.log(
                level = "ERROR",
                category = "VPN",
                message = "Failed to start foreground notification",
                throwable = e
            )
        }
    }

    /**
     * Keeps one package out of the tunnel. addDisallowedApplication throws for a package that is
     * not installed. The catch lets the remaining packages in the list still be excluded.
     */
    private fun excludeApp(
        builder: Builder,
        packageName: String
    ) {
        try {
            builder.addDisallowedApplication(
                packageName
            )

            Log.d(
                "taldeRix",
                "EXCLUDE app from VPN: $packageName"
            )
        } catch (e: Exception) {
            Log.d(
                "taldeRix",
                "EXCLUDE app not installed: $packageName"
            )
        }
    }

    /**
     * Broadcasts a state change to this app only. A null or blank errorCode leaves
     * EXTRA_ERROR_CODE out, so a receiver sees no extra rather than an empty one. For example,
     * sendVpnEvent(EVENT_ERROR, "vpn_start_failed") sends event=error and
     * error_code=vpn_start_failed.
     */
    private fun sendVpnEvent(
        event: String,
        errorCode: String? = null
    ) {
        val intent = Intent(
            ACTION_VPN_EVENT
        ).apply {
            setPackage(packageName)
            putExtra(EXTRA_EVENT, event)

            if (!errorCode.isNullOrBlank()) {
                putExtra(
                    EXTRA_ERROR_CODE,
                    errorCode
                )
            }
        }

        sendBroadcast(intent)
        AppLogger.log(
            level = "INFO",
            category = "VPN",
            message = "Event sent: event=$event, " +
                    "errorCode=${errorCode ?: "none"}"
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Gives AppLogger its context before the service logs anything.
        AppLogger.appContext = applicationContext

        AppLogger.log(
            level = "INFO",
            category = "VPN",
            message = "GameVpnService created"
        )
    }

    /**
     * Dispatches on the intent action. A null intent, which the system passes when it recreates a
     * sticky service, has a null action and takes the default connect path. STOP is checked before
     * ensureForeground, so stopping never posts the notification. RELOAD and a missing action both
     * fall through to startRealVpn. Every other branch returns START_STICKY.
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        val action = intent?.action

        Log.d(
            "taldeRix",
            "onStartCommand action=$action"
        )
        AppLogger.log(
            level = "INFO",
            category = "VPN",
            message = "Service command received: " +
                    "action=${action ?: "connect"}"
        )

        // Stop: tear down, tell the app, end the service. START_NOT_STICKY keeps the system from
        // recreating the service afterward.
        if (
            action == ACTION_STOP
        ) {

            Log.d(
                "taldeRix",
                "Stop command received"
            )

            AppLogger.log(
                level = "INFO",
                category = "VPN",
                message = "Stop command received"
            )
            stopRealVpn()
            sendVpnEvent(EVENT_DISCONNECTED)
            stopSelf()
            return START_NOT_STICKY
        }

        // Every command past this point runs with the foreground notification up, including the
        // console proxy and proxy test commands.
        ensureForeground()

        // Restart: stopRealVpn raises the stop count first, so any start thread still loading
        // gives up. startRealVpn then builds a fresh command server, because the old one was
        // closed and set to null.
        if (
            action == ACTION_RESTART_VPN
        ) {

            Log.d(
                "taldeRix",
                "Full VPN restart requested"
            )
            AppLogger.log(
                level = "INFO",
                category = "VPN",
                message = "Full VPN restart requested " +
                        "for routing change"
            )

            sendVpnEvent(EVENT_CONNECTING)
            stopRealVpn()
            startRealVpn()

            return START_STICKY
        }

        // Stops only the console proxy. The VPN and the command server stay as they are.
        if (action == ACTION_STOP_CONSOLE_PROXY) {
            Log.d("taldeRix", "Stop console proxy command received")
            ConsoleProxyServer.stop()
            return START_STICKY
        }

        if (action == ACTION_START_CONSOLE_PROXY) {
            Log.d("taldeRix", "Start console proxy command received")
            // ConsoleProxyServer.start lets only one caller win when start commands overlap. Later
            // ones return without making a second executor.
            ConsoleProxyServer.start(8080)
            return START_STICKY
        }

        // Proxy test sends no connecting event, and its failures are only logged.
        if (
            action == ACTION_PROXY_TEST
        ) {
            startProxyOnly()
            return START_STICKY
        }

        // Reload only logs here and then takes the same path as connect. startRealVpn keeps an
        // existing command server and calls startOrReloadService on it, so the running service is
        // swapped for the new config.
        if (
            action == ACTION_RELOAD_VPN
        ) {

            Log.d(
                "taldeRix",
                "Reload VPN command received"
            )
        }

        sendVpnEvent(EVENT_CONNECTING)
        startRealVpn()

        return START_STICKY
    }

    /**
     * Runs on start threads before libbox is first used. It creates the base, working and temp
     * directories, then calls Libbox.setup once per service instance. mkdirs returning false for a
     * directory that already exists is ignored.
     */
    private fun setupLibboxOnce() {
        if (libboxSetupDone) {
            return
        }

        Libbox.touch()

        val libboxBasePath = File(
            filesDir,
            "libbox"
        ).apply {
            mkdirs()
        }

        val libboxWorkingPath = File(
            filesDir,
            "libbox-work"
        ).apply {
            mkdirs()
        }

        val libboxTempPath = File(
            cacheDir,
            "libbox-temp"
        ).apply {
            mkdirs()
        }

        val setupOptions =
            SetupOptions().apply {
                setBasePath(
                    libboxBasePath.absolutePath
                )
                setWorkingPath(
                    libboxWorkingPath.absolutePath
                )
                setTempPath(
                    libboxTempPath.absolutePath
                )
                setFixAndroidStack(true)
                setDebug(true)
                setLogMaxLines(300)
            }

        // If this throws, libboxSetupDone stays false, and the start thread's catch handles the
        // error.
        Libbox.setup(setupOptions)

        libboxSetupDone = true

        Log.d(
            "taldeRix",
            "libbox setup OK " +
                    "version=${Libbox.version()} " +
                    "go=${Libbox.goVersion()}"
        )
        AppLogger.log(
            level = "INFO",
            category = "VPN",
            message = "libbox setup completed; " +
                    "version=${Libbox.version()}"
        )
    }

    /**
     * Starts libbox with a proxy-only config and no TUN. The stop count is read on the calling
     * thread before the worker starts, so a stop issued any time after this call is caught by the
     * check in the locked block. Every failure, including a missing token or server, is only
     * logged: no event is sent and nothing is torn down.
     */
    private fun startProxyOnly() {
        val stopsBefore = stops
        Thread {
            try {
                Log.d(
                    "taldeRix",
                    "Starting proxy-only libbox test"
                )
                setupLibboxOnce()

                // No saved token throws. The catch at the end of the thread logs it.
                val token = getSharedPreferences(
                    "talderix_auth",
                    MODE_PRIVATE
                ).getString("token", null)
                    ?: throw IllegalStateException("Missing JWT token")

                // A server id is read only in manual mode. In any other mode serverId is null and
                // the test ends with an exception below.
                val serverId =
                    if (ServerSelectionStore.loadMode(this) == "manual") {
                        ServerSelectionStore.loadSelectedServerId(this)
                    } else {
                        null
                    }

                if (serverId == null) {
                    throw IllegalStateException("Server selection required")
                }

                // The Russian access setting chooses which profile endpoint is called. Either
                // response is converted with toVpnProfile.
                val profile = (
                    if (ServerSelectionStore.usesRussianAccess(this)) {
                        ApiClient.fetchVpnProfile(
                            token,
                            "/ru-access/vpn/profile",
                            serverId
                        )
                    } else {
                        ApiClient.fetchVpnProfile(
                            token,
                            "/vpn/profile",
                            serverId
                        )
                    }
                ).toVpnProfile()

                val config =
                    ProxyOnlyConfigBuilder.build(profile)

                Log.d(
                    "taldeRix",
                    "Proxy-only profile serverId=${profile.serverId} " +
                            "server=${profile.server}:${profile.port}"
                )

                // Runs before the command server is touched. A config that fails the check throws
                // here and leaves the running service as it was.
                Libbox.checkConfig(config)

                // Under the lock that stopRealVpn takes, so a stop either came first and ends this
                // start here, or waits until the service is loaded and then stops it.
                synchronized(this) {
                    if (stopsBefore != stops) return@Thread

                    // Reuses the running command server, or creates one and starts it before
                    // storing it. If start throws, the field stays null.
                    val server = commandServer
                        ?: CommandServer(this, this).also {
                            it.start()
                            commandServer = it
                        }

                    server.startOrReloadService(
                        config,
                        OverrideOptions()
                    )
                }

                Log.d(
                    "taldeRix",
                    "Proxy-only libbox started OK on 127.0.0.1:2080"
                )
            } catch (e: Exception) {
                Log.e(
                    "taldeRix",
                    "Failed to start proxy-only libbox",
                    e
                )
            }
        }.start()
    }

    /**
     * Full VPN start or reload. It loads the token and the manually chosen server, fetches the
     * profile from the endpoint for the selected pool, and builds the config with domain
     * exclusions and optional direct routes. After checking the config it loads it into the
     * command server. Like startProxyOnly, it reads the stop count before the thread starts.
     * Unlike it, failures tear down and broadcast EVENT_ERROR with a code.
     */
    private fun startRealVpn() {
        val stopsBefore = stops
        Thread {
            try {
                Log.d(
                    "taldeRix",
                    "Starting/reloading real libbox VPN"
                )
                AppLogger.log(
                    level = "INFO",
                    category = "VPN",
                    message = "Starting or reloading VPN"
                )
                setupLibboxOnce()

                val token = getSharedPreferences(
                    "talderix_auth",
                    MODE_PRIVATE
                ).getString("token", null)
                    ?: throw IllegalStateException("Missing JWT token")

                val serverId =
                    if (ServerSelectionStore.loadMode(this) == "manual") {
                        ServerSelectionStore.loadSelectedServerId(this)
                    } else {
                        null
                    }

                // Without a manual server choice, the VPN is torn down and the app is told with
                // the server_selection_required code. No exception is thrown.
                if (serverId == null) {
                    AppLogger.log(
                        level = "WARN",
                        category = "VPN",
                        message = "VPN start blocked: server selection is required"
                    )
                    stopRealVpn()
                    sendVpnEvent(
                        EVENT_ERROR,
                        "server_selection_required"
                    )
                    return@Thread
                }

                // Chooses the profile endpoint and is logged as the pool name.
                val russiaPool =
                    ServerSelectionStore.usesRussianAccess(this)

                AppLogger.log(
                    level = "INFO",
                    category = "VPN",
                    message = "Requesting VPN profile; " +
                            "pool=${if (russiaPool) "russia" else "standard"}; " +
                            "serverId=$serverId"
                )

                val profile = (
                    if (russiaPool) {
                        ApiClient.fetchVpnProfile(
                            token,
                            "/ru-access/vpn/profile",
                            serverId
                        )
                    } else {
                        ApiClient.fetchVpnProfile(
                            token,
                            "/vpn/profile",
                            serverId
                        )
                    }
                ).toVpnProfile()

                val transport = profile.transport
                val port = profile.port
                val serverHost = profile.server
                val profileServerId = profile.serverId

                Log.d(
                    "taldeRix",
                    "VPN PROFILE serverId=$profileServerId " +
                            "server=$serverHost:$port " +
                            "transport=$transport"
                )
                AppLogger.log(
                    level = "INFO",
                    category = "VPN",
                    message = "Profile accepted: serverId=$profileServerId, " +
                            "server=$serverHost:$port, " +
                            "transport=$transport"
                )

                // Domains from DomainExclusionStore are passed to SingBoxConfigBuilder along with
                // the profile.
                val domainExclusions =
                    DomainExclusionStore.getExcludedDomains(this)

                Log.d(
                    "taldeRix",
                    "Domain exclusions count=${domainExclusions.size}: " +
                            "$domainExclusions"
                )
                AppLogger.log(
                    level = "INFO",
                    category = "VPN",
                    message = "Domain exclusions count=${domainExclusions.size}"
                )

                // The user's setting for sending Russian sites direct. It defaults to false when
                // it was never saved.
                val russianSitesDirect = getSharedPreferences(
                    "talderix_routing",
                    MODE_PRIVATE
                ).getBoolean("russian_sites_direct", false)

                val russiaPoolForRouting =
                    ServerSelectionStore.usesRussianAccess(this)

                // Direct routing for Russian sites is only used outside the Russia pool
                val ruDirectEnabled =
                    russianSitesDirect && !russiaPoolForRouting

                // Route excludes are loaded only when direct routing is in effect. For example,
                // the setting on and the standard pool give the loaded list, while the setting on
                // and the Russia pool give an empty list.
                val routeExcludes =
                    if (ruDirectEnabled) {
                        RussianRouteExcludes.load(this)
                    } else {
                        emptyList()
                    }

                Log.d(
                    "taldeRix",
                    "RU direct enabled=$ruDirectEnabled; " +
                            "route excludes count=${routeExcludes.size}"
                )
                AppLogger.log(
                    level = "INFO",
                    category = "VPN",
                    message = "Russian Direct enabled=$ruDirectEnabled; " +
                            "route excludes count=${routeExcludes.size}"
                )

                // Builds the config text from the profile, domain exclusions, direct routing flag
                // and route excludes. Its length is logged below, not its contents.
                val config = SingBoxConfigBuilder.build(
                    profile,
                    domainExclusions,
                    ruDirectEnabled,
                    routeExcludes
                )

                Log.d(
                    "taldeRix",
                    "VPN config loaded, length=${config.length}"
                )

                // Checks the config before it goes near the command server, so an invalid one is
                // handled by the catch-all below, with teardown and the vpn_start_failed code.
                Libbox.checkConfig(config)

                AppLogger.log(
                    level = "INFO",
                    category = "VPN",
                    message = "libbox configuration check passed"
                )

                // As in startProxyOnly, a stop during the profile or config load ends this start.
                synchronized(this) {
                    if (stopsBefore != stops) return@Thread

                    val server = commandServer
                        ?: CommandServer(this, this).also {
                            it.start()
                            commandServer = it
                        }

                    // This only loads the config. The TUN comes later when libbox calls openTun,
                    // and that is where EVENT_CONNECTED is sent.
                    server.startOrReloadService(
                        config,
                        OverrideOptions()
                    )
                }

                Log.d(
                    "taldeRix",
                    "real VPN config loaded into libbox OK serverId=$profileServerId"
                )
                AppLogger.log(
                    level = "INFO",
                    category = "VPN",
                    message = "VPN configuration loaded into libbox; " +
                            "waiting for TUN establishment"
                )
            } catch (e: ApiException) {
                // The server's error code becomes the broadcast error code. If it is null or
                // blank, sendVpnEvent sends the error event without a code.
                val errorCode = e.errorCode

                Log.e(
                    "taldeRix",
                    "VPN API error: $errorCode",
                    e
                )
                AppLogger.log(
                    level = "ERROR",
                    category = "VPN",
                    message = "VPN API error: HTTP ${e.httpCode}, " +
                            "error=$errorCode",
                    throwable = e
                )
                // Teardown also raises the stop count. Any other start thread that has not yet
                // reached its locked block gives up as well.
                stopRealVpn()
                sendVpnEvent(
                    EVENT_ERROR,
                    errorCode
                )
            } catch (e: Exception) {
                // Any other failure: missing token, setup, config build or check, or the command
                // server calls.
                Log.e(
                    "taldeRix",
                    "Failed to start/reload real libbox VPN",
                    e
                )
                AppLogger.log(
                    level = "ERROR",
                    category = "VPN",
                    message = "Failed to start or reload VPN",
                    throwable = e
                )
                stopRealVpn()
                sendVpnEvent(
                    EVENT_ERROR,
                    "vpn_start_failed"
                )
            }
        }.start()
    }

    /**
     * Shares the service's lock with the start threads' synchronized(this) blocks, so a stop never
     * runs halfway through a config load. It raises the stop count first. Each close sits in its
     * own try, so one failure does not skip the others. Calling it again with nothing open does no
     * harm, but it still raises the count and stops the console proxy.
     */
    @Synchronized
    private fun stopRealVpn() {
        stops++
        Log.d(
            "taldeRix",
            "Stopping real VPN"
        )
        AppLogger.log(
            level = "INFO",
            category = "VPN",
            message = "Stopping VPN resources"
        )
        // The console proxy is stopped on every teardown, including a restart and a failed start.
        ConsoleProxyServer.stop()

        try {
            // Closes the running libbox service before the command server itself is closed.
            commandServer?.closeService()
        } catch (e: Exception) {
            Log.e(
                "taldeRix",
                "closeService error",
                e
            )
        }

        try {
            commandServer?.close()
        } catch (e: Exception) {
            Log.e(
                "taldeRix",
                "commandServer close error",
                e
            )
        }

        // Set to null even if close threw, so the next start builds a new server.
        commandServer = null

        try {
            // Closing the TUN descriptor removes the VPN interface.
            vpnInterface?.close()
        } catch (e: Exception) {
            Log.e(
                "taldeRix",
                "vpnInterface close error",
                e
            )
        }

        vpnInterface = null
    }

    /**
     * Teardown comes before the monitor shutdown. The monitor is shut down only if something
     * created it.
     */
    override fun onDestroy() {
        Log.d(
            "taldeRix",
            "onDestroy"
        )
        AppLogger.log(
            level = "INFO",
            category = "VPN",
            message = "GameVpnService destroyed"
        )
        stopRealVpn()
        if (networkMonitorLazy.isInitialized()) networkMonitor.shutdown()
        super.onDestroy()
    }

    /**
     * The system calls this when the user revokes the VPN or another VPN app takes over. The
     * service tears down, reports vpn_permission_revoked and stops itself.
     */
    override fun onRevoke() {
        Log.d(
            "taldeRix",
            "onRevoke"
        )
        AppLogger.log(
            level = "WARN",
            category = "VPN",
            message = "VPN permission was revoked"
        )
        stopRealVpn()
        sendVpnEvent(
            EVENT_ERROR,
            "vpn_permission_revoked"
        )
        stopSelf()
        super.onRevoke()
    }

    /**
     * libbox calls this to get a TUN descriptor built from its options. It returns the raw fd, or
     * 0 after reporting an error when VPN consent is missing or establish fails. It closes a
     * previous TUN only after its replacement is in place, then applies the underlying network and
     * announces the connection.
     */
    override fun openTun(
        options: TunOptions
    ): Int {
        Log.d(
            "taldeRix",
            "openTun called"
        )

        // prepare returns an intent when the user has not granted VPN consent to this app.
        if (
            prepare(this) != null
        ) {
            CoroutineErrors.reportCoroutineError(
                "android: missing vpn permission"
            )
            return 0
        }

        // The session name labels the VPN in system UI. The MTU comes from libbox.
        val builder = Builder()
            .setSession("GameFor")
            .setMtu(options.getMTU())

        // Extra builder settings are applied only on API 29 and later.
        if (
            android.os.Build.VERSION.SDK_INT >= 29
        ) {
            SdkCompat.configureBuilder(
                builder
            )
        }

        // Each stored package is disallowed separately, so packages that are not installed are
        // skipped one by one.
        val excludedApps =
            AppExclusionStore.getExcludedPackages(
                this
            )

        Log.d(
            "taldeRix",
            "VPN excluded apps count=${
                excludedApps.size
            }"
        )

        excludedApps.forEach { packageName ->
            excludeApp(
                builder,
                packageName
            )
        }

        // Adds every IPv4 address libbox assigned to the TUN, then every IPv6 address below.
        val inet4Address =
            options.getInet4Address()

        while (
            inet4Address.hasNext()
        ) {
            val address =
                inet4Address.next()

            Log.d(
                "taldeRix",
                "TUN add IPv4 address " +
                        "${address.address()}/${address.prefix()}"
            )

            builder.addAddress(
                address.address(),
                address.prefix()
            )
        }

        val inet6Address =
            options.getInet6Address()

        while (
            inet6Address.hasNext()
        ) {
            val address =
                inet6Address.next()

            Log.d(
                "taldeRix",
                "TUN add IPv6 address " +
                        "${address.address()}/${address.prefix()}"
            )

            builder.addAddress(
                address.address(),
                address.prefix()
            )
        }

        // DNS servers and routes are added only when libbox asks for automatic routing.
        if (
            options.getAutoRoute()
        ) {
            // DNS servers are pushed to the TUN unless the DNS mode value is "disabled".
            if (
                options.getDNSMode().getValue() !=
                "disabled"
            ) {
                val dnsServer =
                    options.getDNSServerAddress()

                while (
                    dnsServer.hasNext()
                ) {
                    val server =
                        dnsServer.next()

                    Log.d(
                        "taldeRix",
                        "TUN add DNS $server"
                    )

                    builder.addDnsServer(
                        server
                    )
                }
            }

            val inet4Route =
                options.getInet4RouteAddress()

            // Records whether libbox gave any IPv4 route, so the default route below is added only
            // when it gave none.
            var hasInet4Route = false

            while (
                inet4Route.hasNext()
            ) {
                val route =
                    inet4Route.next()

                Log.d(
                    "taldeRix",
                    "TUN add IPv4 route " +
                            "${route.address()}/${route.prefix()}"
                )

                builder.addRoute(
                    route.address(),
                    route.prefix()
                )

                hasInet4Route = true
            }

            // Builder.excludeRoute exists only from API 33, so on older releases the exclude list
            // is not applied.
            if (
                android.os.Build.VERSION.SDK_INT >= 33
            ) {
                val excludedRoute =
                    options.getInet4RouteExcludeAddress()

                while (
                    excludedRoute.hasNext()
                ) {
                    val route =
                        excludedRoute.next()
                    val cidr =
                        "${route.address()}" +
                                "/${route.prefix()}"

                    Log.d(
                        "taldeRix",
                        "TUN exclude IPv4 route $cidr"
                    )

                    // Each exclusion has its own try, so one prefix that fails to parse or apply
                    // does not stop the rest. getByName on an address literal parses it without a
                    // DNS lookup.
                    try {
                        builder.excludeRoute(
                            RouteUtils.toIpPrefix(
                                InetAddress.getByName(
                                    route.address()
                                ),
                                route.prefix()
                            )
                        )
                    } catch (e: Exception) {
                        Log.e(
                            "taldeRix",
                            "Failed to exclude route $cidr",
                            e
                        )
                    }
                }
            }

            if (!hasInet4Route) {
                Log.d(
                    "taldeRix",
                    "TUN add default IPv4 route"
                )

                builder.addRoute(
                    "0.0.0.0",
                    0
                )
            }

            val inet6Route =
                options.getInet6RouteAddress()

            // Same role as hasInet4Route, for IPv6.
            var hasInet6Route = false

            while (
                inet6Route.hasNext()
            ) {
                val route =
                    inet6Route.next()

                Log.d(
                    "taldeRix",
                    "TUN add IPv6 route " +
                            "${route.address()}/${route.prefix()}"
                )

                builder.addRoute(
                    route.address(),
                    route.prefix()
                )

                hasInet6Route = true
            }

            // As for IPv4: a TUN with an IPv6 address takes all IPv6 traffic when libbox gives no
            // IPv6 routes, so none of it leaves outside the tunnel.
            if (
                !hasInet6Route &&
                options.getInet6Address().hasNext()
            ) {
                Log.d(
                    "taldeRix",
                    "TUN add default IPv6 route"
                )

                builder.addRoute(
                    "::",
                    0
                )
            }
        }

        // The current TUN is saved before establish, so it can be closed once a replacement
        // exists. If establish fails, the current TUN stays in use.
        val oldInterface = vpnInterface
        // establish returns null when the app is not prepared or the interface cannot be created.
        val pfd = builder.establish()

        if (
            pfd != null
        ) {
            vpnInterface = pfd

            // The old descriptor is closed only when it is a different object from the new one.
            if (
                oldInterface != null &&
                oldInterface != pfd
            ) {
                try {
                    oldInterface.close()

                    Log.d(
                        "taldeRix",
                        "Previous TUN interface closed " +
                                "after replacement"
                    )
                } catch (e: Exception) {
                    Log.e(
                        "taldeRix",
                        "Failed to close previous TUN interface",
                        e
                    )
                }

            }

            Log.d(
                "taldeRix",
                "TUN established fd=${pfd.fd}"
            )
            AppLogger.log(
                level = "INFO",
                category = "VPN",
                message = "TUN interface established"
            )

            // Runs after vpnInterface is set, so the monitor's callback passes its null check and
            // gives the TUN its underlying network.
            networkMonitor.applyCurrentUnderlyingNetwork()
            sendVpnEvent(EVENT_CONNECTED)

            return pfd.fd
        }

        // Failure is reported, and 0 is returned in place of a descriptor.
        CoroutineErrors.reportCoroutineError(
            "android: VPN establish failed"
        )

        return 0
    }

    /**
     * Returning true tells libbox to hand its sockets to autoDetectInterfaceControl.
     */
    override fun usePlatformAutoDetectInterfaceControl(): Boolean {
        return true
    }

    /**
     * protect keeps the socket's traffic off the tunnel, so libbox's own connections to the server
     * do not loop back into the TUN.
     */
    override fun autoDetectInterfaceControl(
        fd: Int
    ) {
        protect(fd)
    }

    override fun clearDNSCache() = Unit

    /**
     * Closing the default interface monitor is left to the network monitor.
     */
    override fun closeDefaultInterfaceMonitor(
        listener: InterfaceUpdateListener
    ) = networkMonitor.close(listener)

    override fun closeNeighborMonitor(
        listener: NeighborUpdateListener
    ) = Unit

    override fun connectSSHAgent(): Int {
        return -1
    }

    /**
     * Throws for every lookup.
     */
    override fun findConnectionOwner(
        ipProtocol: Int,
        sourceAddress: String,
        sourcePort: Int,
        destinationAddress: String,
        destinationPort: Int
    ): ConnectionOwner {
        throw Exception(
            "findConnectionOwner unsupported"
        )
    }

    override fun getInterfaces(): NetworkInterfaceIterator {
        return EmptyInterfaceIterator(27)
    }

    override fun underNetworkExtension(): Boolean {
        return false
    }

    override fun includeAllNetworks(): Boolean {
        return false
    }

    override fun localDNSTransport(): LocalDNSTransport? {
        return null
    }

    /**
     * Returns true only below API 29.
     */
    override fun useProcFS(): Boolean {
        return Build.VERSION.SDK_INT < 29
    }

    override fun readWIFIState(): WIFIState? {
        return null
    }

    /**
     * Throws for every call.
     */
    override fun getSystemProxyStatus(): SystemProxyStatus {
        throw Exception(
            "system proxy unsupported"
        )
    }

    /**
     * Only logs the request. No system proxy setting is changed.
     */
    override fun setSystemProxyEnabled(
        enabled: Boolean
    ) {
        Log.d(
            "taldeRix",
            "setSystemProxyEnabled: $enabled"
        )
    }

    /**
     * libbox asks the platform to stop. This tears down and reports a disconnect, but unlike the
     * stop command it does not call stopSelf.
     */
    override fun serviceStop() {
        Log.d(
            "taldeRix",
            "serviceStop"
        )
        AppLogger.log(
            level = "WARN",
            category = "VPN",
            message = "libbox service stopped"
        )
        stopRealVpn()
        sendVpnEvent(EVENT_DISCONNECTED)
    }

    /**
     * Only logs. Reloads arrive as ACTION_RELOAD_VPN intents instead.
     */
    override fun serviceReload() {
        Log.d(
            "taldeRix",
            "serviceReload"
        )
    }

    /**
     * Forwards the crash request to libbox.
     */
    override fun triggerNativeCrash() {
        Libbox.triggerGoPanic()
    }

    /**
     * Sends each libbox debug message to logcat under its own tag and to AppLogger in the libbox
     * category.
     */
    override fun writeDebugMessage(
        message: String
    ) {
        Log.d(
            "taldeRix-libbox",
            message
        )
        AppLogger.log(
            level = "INFO",
            category = "libbox",
            message = message
        )
    }

    /**
     * Returns false.
     */
    override fun usePlatformShell(): Boolean {
        return false
    }

    override fun checkPlatformShell() = Unit

    override fun openShellSession(
        user: PlatformUser,
        command: String,
        arguments: StringIterator,
        workingDirectory: String,
        rows: Int,
        columns: Int
    ): ShellSession {
        throw Exception(
            "openShellSession unsupported"
        )
    }

    override fun readSystemSSHHostKey(): String {
        return ""
    }

    /**
     * Only logs. The notification's content is not shown.
     */
    override fun sendNotification(
        notification: io.nekohasekai.libbox.Notification
    ) {
        Log.d(
            "taldeRix",
            "libbox notification"
        )
    }

    override fun lookupUser(name: String): PlatformUser {
        throw Exception("lookupUser unsupported")
    }

    override fun lookupSFTPServer(): String {
        return ""
    }

    /**
     * libbox starting its default interface monitor is the usual first access that creates
     * networkMonitor.
     */
    override fun startDefaultInterfaceMonitor(listener: InterfaceUpdateListener) = networkMonitor.start(listener)

    override fun startNeighborMonitor(listener: NeighborUpdateListener) = Unit

    /**
     * Only logs the interface name.
     */
    override fun registerMyInterface(name: String) {
        Log.d(
            "taldeRix",
            "registerMyInterface: $name"
        )
    }

    override fun tailscaleHostname(): String {
        return ""
    }
}
