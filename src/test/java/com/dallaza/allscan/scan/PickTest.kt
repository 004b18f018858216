/*
 * Exercises the camera page's type picker and album import. Swipes and taps change the scan type
 * in the indicator and swap the visible controls, and certificate scanning offers a card list
 * before capture. Picking from the system album moves on to pretreatment, with the pictures stored
 * in the activity-scoped ImgDataViewModel. Pictures are small PNG files made by png(), and pick()
 * answers the album request that was started last. Navigation state is read back through dest()
 * and args(), and back handling is checked for its confirm dialog, its return to the card list and
 * its finish.
 */
package com.dallaza.allscan.scan

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.dealimg.ImgDataViewModel
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The scan type picker, certificate card choice, import from the album. */
@RunWith(RobolectricTestRunner::class)
class PickTest : ScanRun() {

    /**
     * The trailing idle lets the fragment settle on the requested type before the indicator or
     * controls are read.
     */
    private fun camera(type: ActionType) = scan("Page" to R.id.cameraFragment, "actionType" to type).also { idle(100) }

    /**
     * Using the activity as owner returns the same view model instance the fragments share, so the
     * list shows exactly what they stored.
     */
    private fun uris(a: FragmentActivity) = ViewModelProvider(a)[ImgDataViewModel::class.java].uris

    /**
     * Reads only the view's own visibility flag, not whether its parents are shown.
     */
    private fun shown(a: ScanActivity, id: Int) = view<View>(a, id).visibility == View.VISIBLE

    private fun indicated(a: ScanActivity) = view<TextView>(a, R.id.tvIndicate).text.toString()

    /** A fling across the viewfinder of more than 100 px. */
    private fun swipe(a: ScanActivity, from: Float, to: Float) {
        val v = view<View>(a, R.id.viewFinder)
        val t = SystemClock.uptimeMillis()
        // All three events share one down time and are 10 ms apart, with the move halfway along at
        // y 100. For example, 250 to 50 is a quick 200 px leftward fling.
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, x) -> v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, 100f, 0)) }
        idle(100)
    }

    /** Swiping moves to the neighbouring scan type and switches the controls to it; tapping a type moves there too. */
    @Test
    fun swipesAndTapsPickTheScanType() {
        val a = camera(ActionType.IMG2TXT)
        assertEquals("拍图识字", indicated(a))
        // Right to left moves to the following type; the reverse swipe below moves back.
        swipe(a, 250f, 50f)
        assertEquals("证件扫描", indicated(a))
        assertTrue(shown(a, R.id.rvCard))
        assertFalse(shown(a, R.id.btnTakePicture))
        swipe(a, 50f, 250f)
        assertEquals("拍图识字", indicated(a))
        assertTrue(shown(a, R.id.btnTakePicture))
        swipe(a, 50f, 250f) // nothing before the first type
        assertEquals("拍图识字", indicated(a))
        touch(a, "万物识图")
        // The move to a tapped type is not immediate, so half a second passes before the indicator
        // is read.
        idle(500)
        assertEquals("万物识图", indicated(a))
    }

    /** Certificates first offer the card list with the ID card chosen; "start" switches to capture for the chosen card. */
    @Test
    fun certificateCardIsChosenBeforeCapture() {
        val a = camera(ActionType.CERTIFICATE_SCANNING)
        // The card texts are read in view order, so the order of card types is checked as well.
        assertEquals(listOf("身份证", "卡证", "护照", "驾驶证", "房产证", "卡单面"), textsOf(view(a, R.id.rvCard)))
        assertFalse(shown(a, R.id.btnTakePicture))
        touch(a, "护照")
        // The guide shows how to place the chosen card.
        assertEquals(R.drawable.ic_desc_pass, shadowOf(view<ImageView>(a, R.id.ivGuidSimple).drawable).createdFromResId)
        click(a, "开始拍摄")
        assertTrue(shown(a, R.id.btnTakePicture))
        assertTrue(shown(a, R.id.ivMask))
        assertFalse(shown(a, R.id.rvCard))
        tap(a, R.id.btnSwitchPhoto)
        pick(a, png(300, 200))
        // Importing after the passport was chosen shows that the chosen card type, not the
        // default, reaches the next page.
        assertEquals(CardType.PASSPORT, args(a).getSerializable("cardType"))
    }

    /** The album asks for one picture, which goes to pretreatment with the scan type. */
    @Test
    fun albumPictureGoesToPretreatment() {
        val a = camera(ActionType.IMG2TXT)
        tap(a, R.id.btnSwitchPhoto)
        // peek leaves the request queued, so pick() can still take it next.
        val asked = shadowOf(a).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_GET_CONTENT, asked.action)
        assertFalse(asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        val picture = png(300, 200)
        pick(a, picture)
        assertEquals(R.id.pretreatmentFragment, dest(a))
        assertEquals(ActionType.IMG2TXT, args(a).getSerializable("actionType"))
        // The exact Uri the picker returned is stored, so equality holds on the same value.
        assertEquals(listOf(picture), uris(a))
    }

    /** An ID card needs its front and back: the album asks for two, and one picture alone keeps the camera for the back. */
    @Test
    fun idCardNeedsTwoPicturesBeforePretreatment() {
        val a = camera(ActionType.CERTIFICATE_SCANNING)
        click(a, "开始拍摄")
        tap(a, R.id.btnSwitchPhoto)
        // For an ID card, multiple selection is turned on so front and back can arrive in one
        // pick.
        assertTrue(shadowOf(a).peekNextStartedActivityForResult().intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        pick(a, png(300, 200))
        // With one picture the page stays on the camera, counting one image and offering back.
        assertEquals(R.id.cameraFragment, dest(a))
        assertTrue(shown(a, R.id.btnBack))
        assertEquals("1", view<TextView>(a, R.id.tvImgNum).text.toString())
        await { view<View>(a, R.id.btnGallery).takeIf { it.isShown } } // the front's thumbnail
        // The second pick completes the pair and moves on with the ID card type kept.
        tap(a, R.id.btnSwitchPhoto)
        pick(a, png(300, 200))
        assertEquals(R.id.pretreatmentFragment, dest(a))
        assertEquals(CardType.ID_CARD, args(a).getSerializable("cardType"))

        val both = camera(ActionType.CERTIFICATE_SCANNING)
        click(both, "开始拍摄")
        tap(both, R.id.btnSwitchPhoto)
        // Two Uris arrive as ClipData, and both sides are taken at once.
        pick(both, png(300, 200), png(300, 200))
        assertEquals(R.id.pretreatmentFragment, dest(both))
        assertEquals(2, uris(both).size)
    }

    /** Back with pictures taken asks before throwing them away; with a card chosen and none it returns to the cards; else it leaves. */
    @Test
    fun backWithPicturesAsksFirst() {
        val a = camera(ActionType.CERTIFICATE_SCANNING)
        click(a, "开始拍摄")
        tap(a, R.id.btnSwitchPhoto)
        pick(a, png(300, 200))
        a.onBackPressed()
        idle()
        assertTrue(textsOf(dialogs().single().window!!.decorView).contains(app.getString(R.string.rePickTips)))
        click(a, "确定")
        assertTrue(uris(a).isEmpty())
        // Confirming drops the picture and goes back to the card list instead of leaving.
        assertTrue(shown(a, R.id.rvCard))
        click(a, "开始拍摄")
        // With a card chosen and no pictures, back returns to the card list without a dialog.
        a.onBackPressed()
        idle()
        assertTrue(shown(a, R.id.rvCard))
        assertFalse(a.isFinishing)

        val empty = camera(ActionType.IMG2TXT)
        // With no card step and no pictures, back closes the activity.
        empty.onBackPressed()
        idle()
        assertTrue(empty.isFinishing)
    }
}
