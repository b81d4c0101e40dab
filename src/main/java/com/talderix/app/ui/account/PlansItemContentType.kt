/*
 * Turns a per-offer content-type function into an index lookup over the offer list.
 */
package com.talderix.app.ui.account

class PlansItemContentType(
    private val contentType: (SubscriptionOffer) -> Any?,
    private val items: List<SubscriptionOffer>
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
