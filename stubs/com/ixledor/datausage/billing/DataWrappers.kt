/*
 * Stand-in for the in-app billing connector (a billing service, not rebuilt here): every
 * purchase stays unpaid and no product is offered; only a test's own deliverPurchase call
 * reports a purchase.
 */
package com.ixledor.datausage.billing

class DataWrappers {
    data class PurchaseInfo(val sku: String)

    data class ProductPurchaseInfo(val sku: String)
}
