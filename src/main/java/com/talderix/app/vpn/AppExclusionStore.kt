/*
 * Keeps a set of excluded package names in private shared preferences and lists installed apps
 * that request the INTERNET permission as candidates for that set. setAppExcluded reads the
 * current set through getExcludedPackages, changes one entry in a copy and writes the whole set
 * back with an asynchronous apply, so the read and write are not one atomic step. loadInternetApps
 * asks the package manager about each installed app, keeps those that qualify and sorts them for
 * display.
 */
package com.talderix.app.vpn

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object AppExclusionStore {
    private const val PREFS_NAME = "talderix_exclusions"
    private const val KEY_EXCLUDED_PACKAGES = "excluded_packages"

    /**
     * The stored set is copied with toSet so callers never hold the instance SharedPreferences
     * returned, which must not be modified; a missing key yields an empty set.
     */
    fun getExcludedPackages(context: Context): Set<String> {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getStringSet(KEY_EXCLUDED_PACKAGES, emptySet())
            ?.toSet()
            .orEmpty()
    }

    fun setAppExcluded(context: Context, packageName: String, excluded: Boolean) {
        // A mutable copy is needed because the preferences' own set must not be edited in place;
        // adding a present name or removing an absent one still rewrites the same set.
        val set = getExcludedPackages(context).toMutableSet()

        if (excluded) {
            set.add(packageName)
        } else {
            set.remove(packageName)
        }

        context
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putStringSet(KEY_EXCLUDED_PACKAGES, set)
            .apply()
    }

    fun loadInternetApps(context: Context): List<VpnSelectableApp> {
        val pm = context.packageManager
        val currentPackage = context.packageName

        val installedApps = pm.getInstalledApplications(PackageManager.GET_META_DATA)

        val apps = mutableListOf<VpnSelectableApp>()

        installedApps.forEach { appInfo ->
            if (appInfo.packageName == currentPackage) {
                // The app never lists its own package.
                return@forEach
            }

            // Any lookup failure, such as a package removed during the scan, becomes null, and the
            // app is then skipped as lacking INTERNET.
            val requestedPermissions = try {
                val packageInfo = pm.getPackageInfo(
                    appInfo.packageName,
                    PackageManager.GET_PERMISSIONS
                )

                packageInfo.requestedPermissions
            } catch (_: Exception) {
                null
            }

            val hasInternetPermission =
                requestedPermissions?.contains(Manifest.permission.INTERNET) == true

            if (!hasInternetPermission) {
                return@forEach
            }

            val label = try {
                pm.getApplicationLabel(appInfo).toString()
            } catch (_: Exception) {
                // An unreadable label falls back to the package name, so every entry has some text
                // to sort on.
                appInfo.packageName
            }

            // Preinstalled apps that were later updated also count as system apps.
            val isSystem =
                (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 ||
                    (appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0

            val hasLaunchIntent = pm.getLaunchIntentForPackage(appInfo.packageName) != null

            apps.add(
                VpnSelectableApp(
                    packageName = appInfo.packageName,
                    label = label,
                    isSystem = isSystem,
                    isLaunchable = hasLaunchIntent
                )
            )
        }

        // Launchable apps first, then alphabetically by label
        return apps.sortedWith(
            compareBy<VpnSelectableApp>(
                { !it.isLaunchable },
                { it.label.lowercase() }
            )
        )
    }
}
