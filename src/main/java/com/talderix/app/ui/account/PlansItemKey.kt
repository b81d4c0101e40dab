/*
 * Maps a list index to its offer's key through the given key function.
 */
package com.talderix.app.ui.account

class PlansItemKey(
    private val key: (SubscriptionOffer) -> Any,
    private val items: List<SubscriptionOffer>
) : (Int) -> Any {
  override fun invoke(index: Int): Any = key(items[index])
}
