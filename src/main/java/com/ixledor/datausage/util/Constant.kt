/*
 * Fixed values: the store product ids, the first of which is the one AppListTest buys to become
 * premium, and the contact addresses the About screen opens.
 */
package com.ixledor.datausage.util

object Constant {
    // The products the donate dialog buys: premium, a coffee, support for the team.
    val listOfProducts = listOf("com.ixledor.datausage", "com.ixledor.datausage.1", "com.ixledor.datausage.2")

    // Placeholders: set the real ones before a release.
    const val PRIVACY_POLICY_URL = "https://example.com/privacy-policy"
    const val FEEDBACK_EMAIL = "feedback@example.com"
}
