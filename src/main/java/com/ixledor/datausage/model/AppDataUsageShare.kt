/*
 * Holds per-app usage rows, wifi and mobile totals, and a duration type with its text.
 */
package com.ixledor.datausage.model

data class AppDataUsageShare(var listModels: ArrayList<DataUsageModel>,
                             var totalWiFi: Long,
                             var totalMobile: Long,
                             var durationType: Int,
                             var durationInfo: String)
