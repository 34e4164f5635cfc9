/*
 * Holds per-app usage rows, wifi and mobile totals, and two label strings, short and full.
 */
package com.ixledor.datausage.model

data class DataUsageResult(var listModels: ArrayList<DataUsageModel>,
                            var totalWiFi: Long,
                            var totalMobile: Long,
                            var label: String,
                            var labelFull: String)
