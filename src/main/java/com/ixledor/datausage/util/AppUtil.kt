/*
 * Settings live in one private SharedPreferences file. Most are delegated properties keyed by
 * their own names; a few use getter and setter pairs with fixed keys. The other helpers check the
 * usage-access and phone permissions, look up app labels and icons, and start outside activities
 * through one private launcher.
 */
package com.ixledor.datausage.util

import android.Manifest
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Process
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.ixledor.datausage.R
import com.ixledor.datausage.base.BaseApp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's settings, kept in SharedPreferences so they outlive a restart, and the small helpers
 * the screens share.
 */
object AppUtil {

    /**
     * Fetched on every access from BaseApp.instance; because that is lateinit, any read before the
     * application's onCreate throws UninitializedPropertyAccessException.
     */
    private val prefs: SharedPreferences
        get() = BaseApp.instance.getSharedPreferences("data_usage_settings", Context.MODE_PRIVATE)

    /** A setting read and written under its property's name. */
    private class Setting<T>(private val default: T) : ReadWriteProperty<Any, T> {
        // Reads the raw map and uses the default only when the key is absent; for example,
        // position with nothing stored gives 2.
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            prefs.all[property.name] as T? ?: default

        // The value's type picks the typed put call. apply() updates the in-memory map at once and
        // writes to disk later, so the next read already sees the change.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val editor = prefs.edit()
            when (value) {
                is Boolean -> editor.putBoolean(property.name, value)
                is Int -> editor.putInt(property.name, value)
                is Long -> editor.putLong(property.name, value)
                is Float -> editor.putFloat(property.name, value)
            }
            editor.apply()
        }
    }

    /**
     * The property name is the stored key, so renaming one of these properties starts it over from
     * its default.
     */
    var dataTrackerEnable by Setting(false)
    var dataWarningEnable by Setting(false)
    // 0: top, 1: center, 2: bottom (R.array.positions)
    var position by Setting(2)
    var needShowDataWarning by Setting(true)
    var startDateUsageCycleStamp by Setting(0L)
    // 0: daily, 1: monthly (R.array.usage_cycles)
    var usageCycleType by Setting(1)
    var startDateUsageCycle by Setting(1)
    var dataWarningInput by Setting(0f)
    // 0: GB, 1: MB
    var dataWarningType by Setting(0)
    var reviewAsk by Setting(true)
    var reviewCount by Setting(0)

    /**
     * These use fixed keys rather than delegates; appEnable reads true until it is set otherwise.
     */
    fun getAppEnable() = prefs.getBoolean("appEnable", true)

    fun setAppEnable(enable: Boolean) = prefs.edit().putBoolean("appEnable", enable).apply()

    // 0: total, 1: Wi-Fi, 2: mobile (R.array.sort)
    fun getDataStatisticType() = prefs.getInt("dataStatisticType", 0)

    fun setDataStatisticType(type: Int) = prefs.edit().putInt("dataStatisticType", type).apply()

    fun getHasLogTrackingInstallCaller() = prefs.getBoolean("hasLogTrackingInstallCaller", false)

    fun setHasLogTrackingInstallCaller(logged: Boolean) =
        prefs.edit().putBoolean("hasLogTrackingInstallCaller", logged).apply()

    /**
     * Read on every call, so setPremium takes effect for the next ad check without a restart.
     */
    fun isPremium() = prefs.getBoolean("premium", false)

    fun setPremium(premium: Boolean) = prefs.edit().putBoolean("premium", premium).apply()

    /**
     * True only when the usage-stats app-op is exactly MODE_ALLOWED for this app's uid;
     * MODE_DEFAULT counts as not granted.
     */
    fun canReadDataAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName
        ) == AppOpsManager.MODE_ALLOWED
    }

    /** The permission HomeFragment asks for on this API level. */
    fun canReadPhoneState(context: Context): Boolean {
        // READ_PHONE_NUMBERS from API 30 (R) on, READ_PHONE_STATE below it.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            Manifest.permission.READ_PHONE_NUMBERS else Manifest.permission.READ_PHONE_STATE
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun isHomeScreen(context: Context, packageName: String): Boolean {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val launcher = context.packageManager.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY)
        // When nothing resolves, null never equals the given name, so the result is false.
        return launcher?.activityInfo?.packageName == packageName
    }

    /** Sent to this app alone, where DataUsageService's receiver hears it. */
    fun sendBroadcast(context: Context?, action: String) {
        // A null context sends nothing.
        context?.sendBroadcast(Intent(action).setPackage(context.packageName))
    }

    fun parsePackageName(packageManager: PackageManager, packageName: String): String {
        return try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that is not installed falls back to its raw name.
            packageName
        }
    }

    fun getPackageIcon(context: Context, packageName: String): Drawable? {
        return try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            // A package that is not installed gets ic_default_app instead.
            ContextCompat.getDrawable(context, R.drawable.ic_default_app)
        }
    }

    fun viewMarket(context: Context?, packageName: String) {
        // The market scheme needs a store app; without one, the private startActivity shows the
        // not-found toast.
        startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    fun viewDevPage(context: Context) {
        val author = context.getString(R.string.ixledor_author)
        // Searches the store for the publisher named by R.string.ixledor_author.
        startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:$author")))
    }

    fun viewPrivacy(context: Context) {
        startActivity(context, Intent(Intent.ACTION_VIEW, Uri.parse(Constant.PRIVACY_POLICY_URL)))
    }

    fun share(context: Context) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
            .putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=${context.packageName}"
            )
        // The chooser wraps the ACTION_SEND intent, so the started intent carries it under
        // EXTRA_INTENT; the text is this app's store page, built from its package name.
        startActivity(context, Intent.createChooser(send, context.getString(R.string.share)))
    }

    fun sendEmail(context: Context) {
        // ACTION_SENDTO with a mailto URI offers only apps that handle mail.
        val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${Constant.FEEDBACK_EMAIL}"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " - " + context.getString(R.string.feedback))
        startActivity(context, email)
    }

    private fun startActivity(context: Context?, intent: Intent) {
        // Every outside link passes through here: a null context does nothing, and
        // ActivityNotFoundException becomes a short toast instead of a crash.
        context ?: return
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.application_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    fun log(tag: Any, message: String) {
        // The tag is the caller's class simple name.
        Log.d(tag.javaClass.simpleName, message)
    }

    fun log(message: String) {
        Log.d("AppUtil", message)
    }
}
