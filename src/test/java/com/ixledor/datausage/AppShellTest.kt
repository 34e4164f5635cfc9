package com.ixledor.datausage

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RatingBar
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixledor.datausage.feature.extra.AboutFragment
import com.ixledor.datausage.util.AppSession
import com.ixledor.datausage.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AppShellTest : AppTest() {

    private fun title(activity: MainActivity) = (activity.supportActionBar!!.customView as android.widget.TextView).text.toString()

    private fun showsBackButton(activity: MainActivity) =
        activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0

    @Test
    fun startsOnTheHomeScreenAfterTheLoadWithTheAdAreasHidden() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val main = activity.findViewById<View>(R.id.loading)
        assertEquals(View.VISIBLE, main.visibility)
        assertFalse(activity.supportActionBar!!.isShowing)

        finishLoad()
        assertEquals(View.GONE, main.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.container).visibility)
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("Data usage", title(activity))
        assertFalse(showsBackButton(activity))
        val home = home(activity).binding
        assertEquals(View.GONE, home.nativeAdContainer.visibility)
        assertEquals(View.GONE, home.adDivider.visibility)
        assertEquals(View.GONE, home.layoutAds.adaptiveAdViewBanner.visibility)
    }

    private fun rate(stars: Float): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<RatingBar>(R.id.dialog_rating_rating_bar)!!.rating = stars
        return dialog
    }

    @Test
    fun fiveStarsOpenTheStoreAndStopAskingFewerAskForFeedback() {
        val activity = startApp().get()
        val home = home(activity).binding
        home.reviewContainer.performClick()
        val rated = rate(5f)
        assertFalse(rated.isShowing)
        assertEquals("market://details?id=com.ixledor.datausage", shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(AppUtil.reviewAsk)

        home.reviewContainer.performClick()
        val dialog = rate(3f)
        val feedback = dialog.findViewById<EditText>(R.id.dialog_rating_feedback)!!
        assertEquals(View.VISIBLE, feedback.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.dialog_rating_rating_bar)!!.visibility)
        val send = dialog.findViewById<View>(R.id.dialog_rating_button_feedback_submit)!!
        send.performClick()
        assertNotNull(feedback.animation)
        assertTrue(dialog.isShowing)
        feedback.setText("More colours, please")
        send.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Thank you very much!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theReviewIsOfferedOnTheFifthOfEverySevenContentDisplaysUntilRated() {
        AppUtil.reviewCount = 4
        startApp()
        assertEquals(5, AppUtil.reviewCount)
        assertNotNull((ShadowDialog.getLatestDialog() as AlertDialog).findViewById(R.id.dialog_rating_rating_bar))

        ShadowDialog.reset()
        AppUtil.reviewCount = 6
        startApp()
        assertEquals(0, AppUtil.reviewCount)
        assertNull(ShadowDialog.getLatestDialog())

        AppUtil.reviewAsk = false
        AppUtil.reviewCount = 4
        startApp()
        assertEquals(4, AppUtil.reviewCount)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun upgradeStaysUnpaidUntilAPurchaseIsDeliveredThenTheAppRestartsAsPremium() {
        val activity = startApp().get()
        home(activity).binding.upgradeContainer.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<LinearLayout>(R.id.buy_a_coffee).performClick()
        assertTrue(dialog.findViewById<RadioButton>(R.id.buy_a_coffee_check).isChecked)
        assertFalse(dialog.findViewById<RadioButton>(R.id.buy_premium_check).isChecked)
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(AppUtil.isPremium())
        assertFalse(activity.isFinishing)

        activity.iapConnector!!.deliverPurchase("com.ixledor.datausage.1")
        idle()
        assertTrue(AppUtil.isPremium())
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMenuOffersTheUpgradeAndTheDeveloperPage() {
        val activity = startApp().get()
        shadowOf(activity).clickMenuItem(R.id.menu1)
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.buy_premium))
        shadowOf(activity).clickMenuItem(R.id.menu2)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("market://search?q=pub:Ixledor", page.dataString)
    }

    @Test
    fun theToolbarBackButtonLeavesAnInnerScreenAndIsCounted() {
        val activity = startApp().get()
        home(activity).binding.aboutContainer.performClick()
        idle()
        assertEquals("ABOUT_TAG", activity.supportFragmentManager.findFragmentById(R.id.container)!!.tag)
        assertEquals("About", title(activity))
        assertTrue(showsBackButton(activity))

        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()
        assertEquals("DATA_USAGE_TAG_ROOT", activity.supportFragmentManager.findFragmentById(R.id.container)!!.tag)
        assertEquals(1, AppSession.countBackClick)
        assertEquals("Data usage", title(activity))
        assertFalse(showsBackButton(activity))
        activity.onBackPressed()
        assertEquals(1, AppSession.countBackClick)
    }

    @Test
    fun theThirdBackToHomeOffersTheReferralWhoseOkOpensTheStore() {
        AppSession.countBackClick = 2
        val activity = startApp().get()
        home(activity).binding.aboutContainer.performClick()
        idle()
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()
        val referral = home(activity).childFragmentManager.findFragmentByTag("ConfirmDialog") as DialogFragment
        assertEquals(4, AppSession.countBackClick)
        (referral.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("market://details?id=com.mobile.icall.callios.dialer", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aTurnRebuildsTheHomeScreenWithoutReplayingScreensDialogsOrToasts() {
        val controller = startApp()
        val activity = controller.get()
        home(activity).binding.aboutContainer.performClick()
        idle()
        (activity.supportFragmentManager.findFragmentById(R.id.container) as AboutFragment).binding.review.performClick()
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()
        home(activity).binding.upgradeContainer.performClick()
        ShadowAlertDialog.getLatestAlertDialog().dismiss()
        home(activity).binding.reviewContainer.performClick()
        ShadowDialog.getLatestDialog().dismiss()
        ShadowDialog.reset()
        ShadowToast.reset()

        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange()
        finishLoad()
        val turned = controller.get()
        assertTrue(turned !== activity)
        assertEquals("DATA_USAGE_TAG_ROOT", turned.supportFragmentManager.findFragmentById(R.id.container)!!.tag)
        assertEquals(View.VISIBLE, turned.findViewById<View>(R.id.container).visibility)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
