/*
 * Renders one lazy-list row per subscription offer: it finds the offer's backend plan by id,
 * builds its tariff line for the language, and shows a card whose choose action writes the offer
 * into the shared pending-selection state.
 */
package com.talderix.app.ui.account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.talderix.app.network.ApiClient

internal class PlansItemContent(
    private val items: List<SubscriptionOffer>,
    private val backendPlans: Map<String, ApiClient.Plan>,
    private val language: String,
    private val strings: AccountStrings,
    private val pendingSelection: MutableState<SubscriptionOffer?>
) {
  @Composable
  operator fun invoke(itemScope: LazyItemScope, index: Int) {
    // The index must lie within items, or this throws.
    val offer = items[index]
    // An offer whose id has no entry gets null here, which disables its selection below.
    val backendPlan = backendPlans[offer.backendPlanId]
    val parsed = tariffLine(offer, language)
    // Only offers backed by a known plan can be selected.
    val onSelect = remember(backendPlan, offer) {
      { if (backendPlan != null) pendingSelection.value = offer; Unit }
    }
    TariffCard(
        parsed,
        strings.choose,
        backendPlan != null,
        onSelect
    )
  }
}
