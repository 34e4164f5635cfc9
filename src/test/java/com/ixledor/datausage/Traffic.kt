/*
 * Replaces the system's per-app network statistics for Robolectric. Tests feed TrafficBucket
 * records into Traffic, and the NetworkStatsManager shadow answers each querySummary with a
 * NetworkStats whose shadow hands out the matching records one bucket at a time. openStats rises
 * on each query and falls on each close, so a test can see whether every result was closed. reset
 * clears the fed records and the counter, and it also registers a network stats service binder.
 */
package com.ixledor.datausage

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.INetworkStatsService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.util.ReflectionHelpers

/** One record of the device's traffic: bytes an app moved on a network at a time. */
data class TrafficBucket(val networkType: Int, val uid: Int, val rx: Long, val tx: Long, val time: Long)

/** The device's traffic records, which Robolectric lacks: answers each query from the fed buckets. */
@Implements(NetworkStatsManager::class)
class ShadowNetworkStatsManager {
    @Implementation
    fun querySummary(networkType: Int, subscriberId: String?, startTime: Long, endTime: Long): NetworkStats {
        // Creates the NetworkStats without running its real constructor, so its shadow alone
        // supplies the records.
        val stats = Shadow.newInstanceOf(NetworkStats::class.java)
        Shadow.extract<ShadowNetworkStats>(stats).buckets =
            Traffic.buckets.filter { it.networkType == networkType && it.time >= startTime && it.time < endTime }
        Traffic.openStats++
        return stats
    }
}

@Implements(NetworkStats::class)
class ShadowNetworkStats {
    var buckets: List<TrafficBucket> = emptyList()
    /**
     * Index of the next bucket to hand out, so a NetworkStats can be read through only once.
     */
    private var next = 0

    @Implementation
    fun hasNextBucket() = next < buckets.size

    @Implementation
    fun getNextBucket(bucket: NetworkStats.Bucket): Boolean {
        if (!hasNextBucket()) return false
        val record = buckets[next++]
        // Only the uid and the byte counts are written, by private field name; the caller's bucket
        // keeps its other fields as they were.
        ReflectionHelpers.setField(bucket, "mUid", record.uid)
        ReflectionHelpers.setField(bucket, "mRxBytes", record.rx)
        ReflectionHelpers.setField(bucket, "mTxBytes", record.tx)
        return true
    }

    @Implementation
    fun close() {
        Traffic.openStats--
    }
}

object Traffic {
    val buckets = arrayListOf<TrafficBucket>()
    /** Stats that querySummary handed out and nobody closed yet. */
    var openStats = 0

    /** Publishes the stats service (a reset does not remove it) and forgets the fed records. */
    fun reset() {
        // A proxy whose every method returns null or a default value serves as the service's
        // binder.
        ShadowServiceManager.addBinderService(
            Context.NETWORK_STATS_SERVICE, INetworkStatsService::class.java,
            ReflectionHelpers.createNullProxy(INetworkStatsService::class.java)
        )
        buckets.clear()
        openStats = 0
    }

    fun add(networkType: Int, uid: Int, rx: Long, tx: Long, time: Long = System.currentTimeMillis()) {
        buckets.add(TrafficBucket(networkType, uid, rx, tx, time))
    }

    /** Names the uid and installs its app under that label. */
    fun installApp(uid: Int, packageName: String, label: String) {
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // Lets the package manager map the uid back to this package name.
        packageManager.setNameForUid(uid, packageName)
        packageManager.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                this.uid = uid
                // With no label resource, the app's label loads as this text.
                nonLocalizedLabel = label
            }
        })
    }
}
