/*
 * Pairs a string tag with a Bundle that may be null.
 */
package com.ixledor.datausage.model

import android.os.Bundle

data class AppBundle(var tag: String, var bundle: Bundle?)
