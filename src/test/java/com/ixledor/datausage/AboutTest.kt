/*
 * Robolectric tests of the About screen, reached from the home screen's about row. Each row's
 * click is checked against the toast it shows or the intent it starts, read back through
 * shadowOf(activity).nextStartedActivity. A second test makes Robolectric refuse unresolvable
 * intents, to reach AppUtil's not-found toast.
 */
package com.ixledor.datausage

import android.content.Intent
import com.ixledor.datausage.feature.extra.AboutFragment
import com.ixledor.datausage.util.Constant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class AboutTest : AppTest() {

    private fun openAbout(): Pair<MainActivity, AboutFragment> {
        val activity = startApp().get()
        home(activity).binding.aboutContainer.performClick()
        idle()
        // The About fragment is expected to have replaced the home one in the container.
        return activity to activity.supportFragmentManager.findFragmentById(R.id.container) as AboutFragment
    }

    @Test
    fun theAboutRowsShowTheVersionAndStartTheirIntents() {
        val (activity, about) = openAbout()
        val rows = about.binding
        assertEquals("Version: 1.3.7", rows.version.text.toString())
        rows.review.performClick()
        // The review row only shows a toast.
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast())

        rows.devPage.performClick()
        assertEquals("market://search?q=pub:Ixledor", shadowOf(activity).nextStartedActivity.dataString)
        rows.privacyPolicy.performClick()
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Constant.PRIVACY_POLICY_URL, privacy.action to privacy.dataString)
        rows.share.performClick()
        // share starts a chooser, so the ACTION_SEND intent is read out of its EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.ixledor.datausage", share.getStringExtra(Intent.EXTRA_TEXT))
        rows.feedback.performClick()
        val email = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:" + Constant.FEEDBACK_EMAIL, email.action to email.dataString)
    }

    @Test
    fun withNoAppForALinkAToastSaysSo() {
        val (_, about) = openAbout()
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves, which AppUtil.startActivity turns into the toast.
        shadowOf(app).checkActivities(true)
        about.binding.feedback.performClick()
        assertEquals("No application found for this action", ShadowToast.getTextOfLatestToast())
    }
}
