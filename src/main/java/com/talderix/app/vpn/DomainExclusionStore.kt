/*
 * Keeps a set of domain names in private SharedPreferences, under a revision number that controls
 * a one-time merge of default domains. Every read runs that merge first, then normalizes and
 * validates each stored entry and writes the cleaned set back. addDomain and removeDomain read
 * through getExcludedDomains, change the set and write the whole set again. All writes use
 * apply(), so they are written to disk asynchronously.
 */
package com.talderix.app.vpn

import android.content.Context

object DomainExclusionStore {
    private const val PREFS_NAME = "talderix_domain_exclusions"
    private const val KEY_DOMAINS = "excluded_domains"
    private const val KEY_DEFAULTS_REVISION = "defaults_revision"
    /**
     * Migration runs while the stored revision (0 when absent) is below this value, so raising it
     * merges the defaults into existing sets once more without dropping user entries.
     */
    private const val CURRENT_DEFAULTS_REVISION = 4

    /**
     * Merged into the stored set by migrateDefaultsIfNeeded; the LinkedHashSet keeps insertion
     * order and collapses repeated literals.
     */
    val defaultDomains: LinkedHashSet<String> = linkedSetOf(
        "ozon.ru",
        "",
        "wildberries.ru",
        "",
        "wbbasket.ru"
    )

    val suggestedDomains: List<String> = listOf(
        "ozon.ru",
        "",
        "wildberries.ru",
        "",
        "wbbasket.ru",
        "avito.ru",
        "market.yandex.ru",
        "megamarket.ru",
        "sbermarket.ru",
        "gosuslugi.ru"
    )

    /**
     * Stored entries are re-normalized and filtered on each call, so "Ozon.ru" and "ozon.ru" end
     * up as one entry and invalid ones are dropped. The result is then written back, even when
     * nothing changed.
     */
    fun getExcludedDomains(context: Context): Set<String> {
        migrateDefaultsIfNeeded(context)
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getStringSet(KEY_DOMAINS, emptySet())
            .orEmpty()
            .map(::normalizeDomain)
            .filter(::isValidDomain)
            .toSet()
            .also { domains ->
                // Persists cleaned domains
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putStringSet(KEY_DOMAINS, domains.toMutableSet())
                    .apply()
            }
    }

    fun addDomain(context: Context, rawDomain: String): Boolean {
        val domain = normalizeDomain(rawDomain)

        if (!isValidDomain(domain)) {
            return false
        }

        // Reading through getExcludedDomains applies migration and cleaning first, so the written
        // set is the cleaned set plus the new entry; adding a present domain changes nothing.
        val domains = getExcludedDomains(context).toMutableSet()
        domains += domain

        // toMutableSet hands putStringSet a fresh copy rather than the working set.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putStringSet(KEY_DOMAINS, domains.toMutableSet())
            .apply()

        return true
    }

    fun removeDomain(context: Context, rawDomain: String) {
        val domain = normalizeDomain(rawDomain)
        val domains = getExcludedDomains(context).toMutableSet()
        domains -= domain

        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putStringSet(KEY_DOMAINS, domains.toMutableSet())
            .apply()
    }

    private fun migrateDefaultsIfNeeded(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val storedRevision = prefs.getInt(KEY_DEFAULTS_REVISION, 0)
        if (storedRevision >= CURRENT_DEFAULTS_REVISION) return
        val domains = prefs.getStringSet(KEY_DOMAINS, emptySet())
            .orEmpty()
            .map(::normalizeDomain)
            .filter(::isValidDomain)
            .toMutableSet()
        defaultDomains.forEach { domains += normalizeDomain(it) }
        prefs.edit()
            .putStringSet(KEY_DOMAINS, domains)
            .putInt(KEY_DEFAULTS_REVISION, CURRENT_DEFAULTS_REVISION)
            .apply()
    }

    fun normalizeDomain(input: String): String {
        return input
            .trim()
            .lowercase()
            .removePrefix("http://")
            .removePrefix("https://")
            .removePrefix("*.")
            .removePrefix(".")
            .removePrefix("")
            .substringBefore("/")
            .substringBefore("?")
            .substringBefore("#")
            .substringBefore(":")
            .trim(*charArrayOf())
            .removeSuffix("/*")
            .removeSuffix("*")
            .trim(*charArrayOf())
    }

    fun toDisplayPattern(domain: String): String {
        val normalized = normalizeDomain(domain)
        return if (normalized.isBlank()) "" else "$normalized/*"
    }

    /**
     * Rejects blank values, values without a dot and values with a space before trying the regex
     * match.
     */
    private fun isValidDomain(domain: String): Boolean {
        if (domain.isBlank()) return false
        if ("." !in domain) return false
        if (' ' in domain) return false

        return domain.matches(
            Regex("")
        )
    }
}
