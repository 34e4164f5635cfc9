/*
 * Holds overall wifi and mobile totals plus one app's mobile amount.
 */
package com.ixledor.datausage.model

data class DataUsageAppResult(var totalWiFi: Long,
                              var totalMobile: Long,
                              var appMobile: Long)
