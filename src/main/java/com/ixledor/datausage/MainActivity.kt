/*
 * Hosts the app's single-activity shell. It swaps feature fragments into one container, reacts to
 * events posted by MainViewModel, and runs the rating, upgrade and purchase dialogs. onCreate
 * wires things in a fixed order: view bindings, ads, action bar, ViewModel observers, the root
 * fragment, then the IapConnector billing client, whose callbacks are forwarded into the
 * ViewModel. The ViewModel asks for screen changes through LiveData events, and each one calls a
 * private helper here such as showFragment, showContent or restartApp. After content is revealed,
 * a counter in AppUtil decides when the rating dialog appears.
 */
package com.ixledor.datausage

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.RatingBar.OnRatingBarChangeListener
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.ixledor.datausage.ads.AdMobManager
import com.ixledor.datausage.base.BaseApp
import com.ixledor.datausage.billing.DataWrappers
import com.ixledor.datausage.billing.IapConnector
import com.ixledor.datausage.billing.PurchaseServiceListener
import com.ixledor.datausage.databinding.ActionBarTitleBinding
import com.ixledor.datausage.databinding.ActivityMainBinding
import com.ixledor.datausage.feature.datatracker.DataTrackerFragment
import com.ixledor.datausage.feature.datausage.DataUsageAppFragment
import com.ixledor.datausage.feature.datausage.HomeFragment
import com.ixledor.datausage.feature.datawarning.DataWarningFragment
import com.ixledor.datausage.feature.extra.AboutFragment
import com.ixledor.datausage.model.AppBundle
import com.ixledor.datausage.util.AppSession
import com.ixledor.datausage.util.AppUtil
import com.ixledor.datausage.util.Constant
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var actionBarBinding : ActionBarTitleBinding
    private lateinit var mainViewModel: MainViewModel
    private var currentNativeAd: NativeAd? = null

    /**
     * Created in configBilling; purchase skips the call while this is still null.
     */
    var iapConnector: IapConnector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bindings are inflated before setContentView so configActionBar can attach the title
        // view and the observers can write into it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        actionBarBinding = ActionBarTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The activity is handed to AdMobManager first; the interstitial is only set up once
        // MobileAds reports initialization complete.
        AdMobManager.setActivity(this)
        MobileAds.initialize(this) {
            AdMobManager.initializeInterstitialAd()
        }

        configActionBar()
        // Must run before configBilling: mainViewModel is lateinit, and the billing callbacks
        // registered there read it, so an earlier access would throw.
        handleObserve()
        // A tag containing "ROOT" makes showFragment clear the back stack, so the home screen
        // starts as the stack base.
        showFragment(AppBundle("DATA_USAGE_TAG_ROOT", null))
        configBilling()
    }

    override fun onDestroy() {
        currentNativeAd?.destroy()
        super.onDestroy()
    }

    private fun configBilling() {
        iapConnector = IapConnector(
            context = this,
            nonConsumableKeys = Constant.listOfProducts,
            key = "YOUR_BASE64_ENCODED_PUBLIC_KEY",
            enableDebugLogging = true
        )
        // Both callbacks only forward billing results to the ViewModel, which keeps the purchase
        // state.
        iapConnector!!.addPurchaseListener(object : PurchaseServiceListener {
            override fun onProductPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
                mainViewModel.onProductPurchased(purchaseInfo, this@MainActivity)
            }

            override fun updateProductInfo(productPurchaseInfoList: List<DataWrappers.ProductPurchaseInfo>) {
                // An empty product list is dropped here and never reaches the ViewModel.
                if (productPurchaseInfoList.isNotEmpty())
                    mainViewModel.updateProductInfo(productPurchaseInfoList)
            }
        })
    }

    private fun configActionBar() {
        // The bar starts hidden and is shown later by showContent or showActionBarEvent; the
        // custom view replaces the default title, and showTitleEvent writes its text.
        supportActionBar?.hide()
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setCustomView(actionBarBinding.root)
        // The light-status-bar flag makes the system draw dark status icons over a light
        // background.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun handleObserve() {
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so it outlives
        // configuration changes while the observers below are re-registered on each onCreate.
        mainViewModel = ViewModelProviders.of(this)[MainViewModel::class.java]
        mainViewModel.showBackButtonEvent.observe(this) {
            supportActionBar?.setDisplayHomeAsUpEnabled(
                it
            )
        }
        mainViewModel.showFragmentEvent.observe(
            this
        ) { showFragment(it) }
        mainViewModel.showTitleEvent.observe(this) { actionBarBinding.cusTitle.text = it }
        mainViewModel.showToastEvent.observe(this) { showToast(it) }
        mainViewModel.upgradeEvent.observe(this) { upgrade() }
        mainViewModel.reviewEvent.observe(this) { askReview() }
        // Routing through onBackPressed means a ViewModel-requested back also hides the ad frame.
        mainViewModel.backEvent.observe(this) { onBackPressed() }
        mainViewModel.showActionBarEvent.observe(this) {
            if (it) {
                supportActionBar?.show()
            } else {
                supportActionBar?.hide()
            }
        }
        mainViewModel.restartEvent.observe(this) { restartApp() }
        mainViewModel.showContentEvent.observe(this) { showContent(it) }
        mainViewModel.askUpgradeEvent.observe(this) { askUpgrade() }
    }

    private fun restartApp() {
        // The new instance is the same activity class and carries the current extras, so it starts
        // with the same input.
        val restartIntent = Intent(this, this::class.java)
        val extras = intent.extras
        if (extras != null) {
            restartIntent.putExtras(extras)
        }
        // finishAffinity closes this activity and those below it in the task before the fresh
        // instance starts with a fade.
        ActivityCompat.finishAffinity(this)
        ActivityCompat.startActivity(
            this,
            restartIntent,
            ActivityOptionsCompat.makeCustomAnimation(
                this,
                android.R.anim.fade_in, android.R.anim.fade_out
            ).toBundle()
        )
    }

    private fun showToast(content: String) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show()
    }

    private fun showContent(show: Boolean) {
        if (show) {
            // Content is revealed only after the app-open ad flow calls back; only then are
            // notifications requested.
            BaseApp.instance.appOpenManager.showOpenAdSplash(this) {
                supportActionBar?.show()
                binding.loading.visibility = View.GONE
                binding.container.visibility = View.VISIBLE
                requestNotifyPermission()
            }
        } else {
            supportActionBar?.hide()
            // false swaps back to the loading view and hides the bar until content is shown again.
            binding.loading.visibility = View.VISIBLE
            binding.container.visibility = View.GONE
        }
    }

    private fun hasNotifyPermission(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    private fun requestNotifyPermission() {
        // Notifications are requested only when they are disabled and data access is already
        // granted; the runtime request exists only from API 33, so older versions skip it.
        if (!hasNotifyPermission(this) && AppUtil.canReadDataAccess(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // This else branch runs when notifications are on or data access is missing, and only
            // while reviewAsk is still true.
            if (AppUtil.reviewAsk) {
                val reviewCount = AppUtil.reviewCount
                // The stored count cycles 0 to 6: a read of 6 resets it to 0, and any other value
                // is incremented.
                if (reviewCount > 5) {
                    AppUtil.reviewCount = 0
                } else {
                    AppUtil.reviewCount = reviewCount + 1
                }

                // The check uses the value read before the update, so the dialog opens on every
                // seventh call (reads 0,1,2,3,4 → ask, then 5,6), as long as reviewAsk stays true.
                if (reviewCount == 4) {
                    askReview()
                }
            }
        }
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires; the grant result is ignored.
     */
    private val requestPermission: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { }

    private fun showFragment(appBundle: AppBundle) {
        // Flushes earlier commits, which are asynchronous and may allow state loss, so the
        // back-stack pop and replace below act on the current state.
        supportFragmentManager.executePendingTransactions()
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = createNewFragmentForTag(appBundle.tag)
        // An unknown tag yields null, and the request is silently ignored.
        if (fragment != null) {
            if (!appBundle.tag.contains("ROOT")) {
                // Non-root screens go on the back stack with slide animations, so Back returns to
                // the previous screen.
                transaction.addToBackStack(null)
                transaction.setCustomAnimations(
                    R.anim.enter_from_left,
                    R.anim.exit_to_right,
                    R.anim.enter_from_right, R.anim.exit_to_left
                )
            } else {
                // Root screens pop the whole stack inclusively, so Back from the root leaves the
                // activity.
                supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }

            // The bundle may be null, which leaves the fragment with no arguments.
            fragment.arguments = appBundle.bundle
            // The container is replaced and tagged with the AppBundle tag; commitAllowingStateLoss
            // lets this run after onSaveInstanceState without throwing.
            transaction.replace(R.id.container, fragment, appBundle.tag).commitAllowingStateLoss()
        }
    }

    private fun createNewFragmentForTag(tag: String): Fragment? {
        return when (tag) {
            "DATA_WARNING_TAG" -> DataWarningFragment()
            "DATA_USAGE_TAG_ROOT" -> HomeFragment()
            "DATA_USAGE_APP_TAG" -> DataUsageAppFragment()
            "DATA_TRACKER_TAG" -> DataTrackerFragment()
            "ABOUT_TAG" -> AboutFragment()
            else -> null
        }
    }

    private fun askReview() {
        val v = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(v)
        val dialog = builder.create()
        val title = v.findViewById<TextView>(R.id.dialog_rating_title)
        val negative = v.findViewById<TextView>(R.id.dialog_rating_button_positive)
        val titleFeedback = v.findViewById<TextView>(R.id.dialog_rating_feedback_title)
        val positiveFeedback = v.findViewById<TextView>(R.id.dialog_rating_button_feedback_submit)
        val negativeFeedBack = v.findViewById<TextView>(R.id.dialog_rating_button_feedback_cancel)
        val rating = v.findViewById<RatingBar>(R.id.dialog_rating_rating_bar)
        val icon = v.findViewById<TextView>(R.id.dialog_rating_icon)
        val feedBack = v.findViewById<EditText>(R.id.dialog_rating_feedback)
        val ratingButtons = v.findViewById<LinearLayout>(R.id.dialog_rating_buttons)
        val feedbackButtons = v.findViewById<LinearLayout>(R.id.dialog_rating_feedback_buttons)
        rating.onRatingBarChangeListener =
            OnRatingBarChangeListener { ratingBar, stars, _ ->
                if (stars >= 5) {
                    val uri = Uri.parse("market://details?id=$packageName")
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                uri
                            )
                        )
                    } catch (ignored: Exception) {
                    }
                    // Clearing reviewAsk stops requestNotifyPermission from counting or prompting
                    // again.
                    AppUtil.reviewAsk = false
                    dialog.dismiss()
                } else {
                    // Low rating: switch the dialog to the feedback form
                    titleFeedback.visibility = View.VISIBLE
                    feedBack.visibility = View.VISIBLE
                    feedbackButtons.visibility = View.VISIBLE
                    ratingButtons.visibility = View.GONE
                    icon.visibility = View.GONE
                    title.visibility = View.GONE
                    ratingBar.visibility = View.GONE
                }
            }
        if (negative != null) {
            negative.setOnClickListener { _ -> dialog.dismiss() }
        }
        if (positiveFeedback != null) {
            positiveFeedback.setOnClickListener { _ ->
                if (TextUtils.isEmpty(
                        feedBack.text.toString().trim { it <= ' ' }
                    ))
                    feedBack.startAnimation(
                        AnimationUtils.loadAnimation(this@MainActivity, R.anim.rate_shake)
                    )
                else {
                    // Non-empty feedback only shows a thank-you toast and closes the dialog.
                    val content = getString(R.string.thank_you_very_much)
                    showToast(content)
                    dialog.dismiss()
                }
            }
        }
        if (negativeFeedBack != null) {
            negativeFeedBack.setOnClickListener { _ -> dialog.dismiss() }
        }
        // Dialog enter and exit animations come from the DialogTheme style.
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * A confirm step: OK opens the upgrade chooser and Cancel only closes.
     */
    private fun askUpgrade() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.upgrade))
        builder.setMessage(getString(R.string.upgrade_sum))
        builder.setPositiveButton(
            getString(android.R.string.ok)
        ) { _, _ -> upgrade() }
        builder.setNegativeButton(
            getString(android.R.string.cancel)
        ) { dialog, _ ->
            dialog.cancel()
        }
        val alertDialog = builder.create()
        alertDialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        alertDialog.show()
    }

    private fun upgrade() {
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog_donate, null)
        // Uses the framework AlertDialog rather than the AppCompat one used elsewhere here.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setView(v)
        builder.setTitle(resources.getString(R.string.upgrade))
        val buyPremiumCheck = v.findViewById<RadioButton>(R.id.buy_premium_check)
        val coffeeCheck = v.findViewById<RadioButton>(R.id.buy_a_coffee_check)
        val supportTeamCheck = v.findViewById<RadioButton>(R.id.support_team_check)
        val buyPremium = v.findViewById<LinearLayout>(R.id.buy_premium)
        val coffee = v.findViewById<LinearLayout>(R.id.buy_a_coffee)
        val support = v.findViewById<LinearLayout>(R.id.support_team)
        // Premium is preselected to match the initial position of 0.
        buyPremiumCheck.isChecked = true
        // Captured by the row listeners and the OK handler, so it holds the last tapped option
        // when OK is pressed.
        var position = 0
        builder.setPositiveButton(
            getString(android.R.string.ok)
        ) { dialog, _ ->
            dialog.cancel()
            var prod = "com.ixledor.datausage"
            // Position maps to a product id: 0 gives the base package id, 1 gives ".1", and any
            // other value gives ".2".
            when (position) {
                0 -> {
                    prod = "com.ixledor.datausage"
                }

                1 -> {
                    prod = "com.ixledor.datausage.1"
                }

                else -> {
                    prod = "com.ixledor.datausage.2"
                }
            }
            purchase(prod)
        }
        // The radio buttons sit in separate rows, so each row listener clears the other two by
        // hand and records its position.
        buyPremium.setOnClickListener { _ ->
            buyPremiumCheck.isChecked = true
            coffeeCheck.isChecked = false
            supportTeamCheck.isChecked = false
            position = 0
        }
        coffee.setOnClickListener { _ ->
            buyPremiumCheck.isChecked = false
            coffeeCheck.isChecked = true
            supportTeamCheck.isChecked = false
            position = 1
        }
        support.setOnClickListener { _ ->
            buyPremiumCheck.isChecked = false
            coffeeCheck.isChecked = false
            supportTeamCheck.isChecked = true
            position = 2
        }
        val dialog = builder.create()
        dialog.window?.attributes?.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * Billing starts only if configBilling has already created the connector; otherwise the tap
     * does nothing.
     */
    private fun purchase(sku: String) {
        if (iapConnector != null) {
            iapConnector!!.purchase(this, sku)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The ad frame is hidden on every back navigation, including the toolbar home button and
        // backEvent.
        binding.adFrame.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.option_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home-button presses are counted in AppSession before being treated as Back.
                AppSession.countBackClick = AppSession.countBackClick + 1
                onBackPressed()
            }

            R.id.menu1 -> {
                upgrade()
            }

            R.id.menu2 -> {
                // menu1 opens the upgrade chooser directly, skipping the askUpgrade confirmation,
                // and menu2 opens the developer page.
                AppUtil.viewDevPage(this)
            }

            else -> {
                // Unhandled items go to the superclass; handled ones return true to mark the event
                // consumed.
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }
}
