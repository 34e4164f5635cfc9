/*
 * Drives the tracker and warning screens as a user would. Each test opens its screen by clicking
 * the row on the home screen, then clicks switches, picks list items in the newest AlertDialog, or
 * fills a dialog's inputs and presses its positive button. After each step it checks the row's
 * status text, the value AppUtil holds and the number of settings broadcasts sent to this package.
 * open and okDialog call idle() straight after their click, before anything is read back.
 */
package com.ixledor.datausage

import android.app.AlertDialog
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.view.View
import androidx.fragment.app.Fragment
import com.ixledor.datausage.feature.datatracker.DataTrackerFragment
import com.ixledor.datausage.feature.datawarning.DataWarningFragment
import com.ixledor.datausage.util.AppUtil
import com.ixledor.datausage.util.DataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class TrackerWarningTest : AppTest() {

    private fun open(row: (MainActivity) -> View): Fragment {
        grantPhoneState()
        val activity = startApp().get()
        row(activity).performClick()
        idle()
        // The !! fails the test if the click left nothing in the container.
        return activity.supportFragmentManager.findFragmentById(R.id.container)!!
    }

    /**
     * The shadow keeps every broadcast sent since the test began, so the count is cumulative: a
     * second toggle in the same test would make it 2.
     */
    private fun settingsBroadcasts() =
        shadowOf(app).broadcastIntents.count { it.action == "com.ixledor.datausage.action_settings" && it.`package` == app.packageName }

    private fun okDialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog().also {
        it.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun theTrackerSwitchIsSavedAndBroadcastAndThePositionDialogSavesTheChoice() {
        val tracker = (open { home(it).binding.dataTrackerContainer } as DataTrackerFragment).binding
        assertEquals("Bottom", tracker.positionStatus.text.toString())
        tracker.enableContainer.performClick()
        assertTrue(AppUtil.dataTrackerEnable)
        assertTrue(tracker.enableCheck.isChecked)
        assertEquals(1, settingsBroadcasts())

        tracker.positionContainer.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals(0, AppUtil.position)
        assertEquals("Top", tracker.positionStatus.text.toString())
    }

    @Test
    fun theWarningScreenSavesItsSwitchCycleLimitAndStartDay() {
        val warning = (open { home(it).binding.dataWarningContainer } as DataWarningFragment).binding
        // Cleared first so that the assertion after the click shows the switch itself raises the
        // flag.
        AppUtil.needShowDataWarning = false
        warning.enableDataWarningContainer.performClick()
        assertTrue(AppUtil.dataWarningEnable)
        assertTrue(warning.enableDataWarningStatus.isChecked)
        assertTrue(AppUtil.needShowDataWarning)
        assertEquals(1, settingsBroadcasts())

        // Item 0 is Daily, which hides the start-day row; item 1 stores cycle type 1 and shows the
        // row again.
        warning.usageCycleContainer.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals("Daily", warning.usageCycleStatus.text.toString())
        assertEquals(View.GONE, warning.startUsageCycleContainer.visibility)
        warning.usageCycleContainer.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(1, AppUtil.usageCycleType)
        assertEquals(View.VISIBLE, warning.startUsageCycleContainer.visibility)

        warning.dataWarningContainer.performClick()
        // With the unit left as it is, "2" shows as 2.0 GB and is stored as 2 × 1024³ =
        // 2,147,483,648 bytes.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<EditText>(R.id.dataInput).setText("2")
        okDialog()
        assertEquals("2.0 GB", warning.dataWarningStatus.text.toString())
        assertEquals(2L * 1024 * 1024 * 1024, DataUtil.getDataWarningInput().toLong())
        warning.dataWarningContainer.performClick()
        // Text that is not a number is saved as 0 rather than rejected, and the MB choice then
        // shows 0.0 MB.
        ShadowAlertDialog.getLatestAlertDialog().findViewById<EditText>(R.id.dataInput).setText("two")
        ShadowAlertDialog.getLatestAlertDialog().findViewById<RadioButton>(R.id.rbMb).isChecked = true
        okDialog()
        assertEquals("0.0 MB", warning.dataWarningStatus.text.toString())
        assertEquals(0f, AppUtil.dataWarningInput)

        warning.startUsageCycleContainer.performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<NumberPicker>(R.id.picker).value = 1
        // Cleared again so that the later assertion shows that confirming a start day raises the
        // flag.
        AppUtil.needShowDataWarning = false
        okDialog()
        assertEquals("01st", warning.startUsageCycleStatus.text.toString())
        // Day 1 shows as 01st and sets the stored cycle start to the first value of
        // DataUtil.getThisMonth().
        assertEquals(DataUtil.getThisMonth()[0], AppUtil.startDateUsageCycleStamp)
        assertTrue(AppUtil.needShowDataWarning)
        warning.startUsageCycleContainer.performClick()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<NumberPicker>(R.id.picker).value = 22
        okDialog()
        assertEquals("22nd", warning.startUsageCycleStatus.text.toString())
    }
}
