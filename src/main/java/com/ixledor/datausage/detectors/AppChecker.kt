/*
 * Runs a Runnable on the main thread that posts itself again after each run. Every timeout
 * milliseconds it scans the last hour of usage events for the latest move to the foreground and
 * passes that package to the listener. Set it up with whenAny and timeout, then call start; stop
 * removes the pending poll. The found package is remembered, so a quiet hour repeats the last
 * known app, and nothing is reported until one has been found.
 */
package com.ixledor.datausage.detectors

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Polls the usage events every timeout ms and tells the listener which app is in front: the one
 * of the last move to the foreground, else the one found before.
 */
class AppChecker {
    private var listener: ((String) -> Unit)? = null
    private var timeout = 1000L
    private val handler = Handler(Looper.getMainLooper())
    private var poll: Runnable? = null
    private var frontPackage: String? = null

    fun whenAny(listener: (String) -> Unit): AppChecker {
        this.listener = listener
        return this
    }

    fun timeout(timeout: Int): AppChecker {
        this.timeout = timeout.toLong()
        return this
    }

    /** Starting again replaces the poll that runs. */
    fun start(context: Context) {
        stop()
        val usageStatsManager =
            context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val next = object : Runnable {
            override fun run() {
                frontPackage = findFrontPackage(usageStatsManager) ?: frontPackage
                frontPackage?.let { listener?.invoke(it) }
                // timeout is read on each run, so a change takes effect from the next delay.
                handler.postDelayed(this, timeout)
            }
        }
        poll = next
        handler.post(next)
    }

    fun stop() {
        poll?.let { handler.removeCallbacks(it) }
        poll = null
    }

    private fun findFrontPackage(usageStatsManager: UsageStatsManager): String? {
        val now = System.currentTimeMillis()
        // The end is one ms past now, so events stamped at this very moment are included.
        val events = usageStatsManager.queryEvents(now - 60 * 60 * 1000L, now + 1) ?: return null
        val event = UsageEvents.Event()
        var front: String? = null
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.packageName
            }
        }
        return front
    }
}
