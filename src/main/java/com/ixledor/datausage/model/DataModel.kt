/*
 * Holds one data amount together with its time value.
 */
package com.ixledor.datausage.model

data class DataModel(var data: Long, var time: Long)
