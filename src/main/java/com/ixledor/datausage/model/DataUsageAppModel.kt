/*
 * Holds a package name with one data amount for it.
 */
package com.ixledor.datausage.model

data class DataUsageAppModel(var pkName: String, var data: Long)
