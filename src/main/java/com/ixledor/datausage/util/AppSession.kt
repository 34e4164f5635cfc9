package com.ixledor.datausage.util

/**
 * State that lasts while the process does.
 */
object AppSession {
    // Toolbar back presses; the home screen offers the referral dialog at 3, 6, 9 ...
    var countBackClick = 0
}
