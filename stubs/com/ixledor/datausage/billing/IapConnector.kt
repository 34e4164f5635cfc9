/*
 * Stand-in for the in-app billing connector (a billing service, not rebuilt here): every
 * purchase stays unpaid and no product is offered; only a test's own deliverPurchase call
 * reports a purchase.
 */
package com.ixledor.datausage.billing

import android.app.Activity
import android.content.Context

class IapConnector(
    context: Context,
    private val nonConsumableKeys: List<String>,
    key: String,
    enableDebugLogging: Boolean
) {
    private val listeners = arrayListOf<PurchaseServiceListener>()

    fun addPurchaseListener(listener: PurchaseServiceListener) {
        listeners.add(listener)
        listener.updateProductInfo(emptyList())
    }

    /** The store never answers here, so the purchase is neither made nor reported. */
    fun purchase(activity: Activity, sku: String) {
    }

    /** For tests alone: reports a purchase of one of the connector's products to every listener. */
    fun deliverPurchase(sku: String) {
        require(sku in nonConsumableKeys) { "unknown product $sku" }
        listeners.forEach { it.onProductPurchased(DataWrappers.PurchaseInfo(sku)) }
    }
}
