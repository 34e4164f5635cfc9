/*
 * Holds one package's wifi and mobile amounts as separate longs.
 */
package com.ixledor.datausage.model

data class DataUsageModel(var pkName: String,
                          var wifi: Long,
                          var mobile: Long)
