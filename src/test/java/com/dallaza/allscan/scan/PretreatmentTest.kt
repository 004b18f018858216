package com.dallaza.allscan.scan

import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dallaza.allscan.R
import com.dallaza.allscan.activity.ScanActivity
import com.dallaza.allscan.dealimg.DealImgFragment
import com.dallaza.allscan.dealimg.IdCardFragment
import com.dallaza.allscan.dealimg.ImgDataViewModel
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.enums.CardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Pretreatment (crop, rotate, next) and the certificate compose and save.
 * Robolectric's legacy graphics (the only mode with native parts on both x86 and Arm) don't
 * rasterise Canvas drawing, so every crop is a flat picture far under the ~1 MB limit: the
 * compression branch can't be reached here; the uncompressed branch is what runs.
 */
@RunWith(RobolectricTestRunner::class)
class PretreatmentTest : ScanRun() {

    private fun uris(a: FragmentActivity) = ViewModelProvider(a)[ImgDataViewModel::class.java].uris

    /** Camera for [type], then the album with [pictures]; lands in pretreatment. */
    private fun pretreat(type: ActionType, vararg pictures: android.net.Uri): ScanActivity {
        val a = scan("Page" to R.id.cameraFragment, "actionType" to type)
        idle(100)
        if (type == ActionType.CERTIFICATE_SCANNING) click(a, "开始拍摄")
        tap(a, R.id.btnSwitchPhoto)
        pick(a, *pictures)
        assertEquals(R.id.pretreatmentFragment, dest(a))
        return a
    }

    private fun crop(a: ScanActivity) = page(a).childFragmentManager.fragments.filterIsInstance<DealImgFragment>().single().cropImageView!!

    private fun next(a: ScanActivity): android.os.Bundle {
        click(a, "下一步")
        return await { args(a).takeIf { dest(a) == R.id.editImgFragment } }
    }

    /** The frame sits on the card; full-image and auto switch between it and the whole picture; rotate turns it; next saves the crop for the edit screen. */
    @Test
    fun cropRotateAndNextHandTheCropOn() {
        val a = pretreat(ActionType.DOCUMENT_SCANNING, png(400, 200, card = true))
        assertEquals(400, pageImages(a).single().width)
        val card = crop(a).cropPoints.toList()
        assertEquals(Point(100, 50), card[0])
        assertEquals(Point(300, 150), card[2])
        click(a, "全选")
        assertEquals(listOf(Point(0, 0), Point(400, 0), Point(400, 200), Point(0, 200)), crop(a).cropPoints.toList())
        click(a, "自动")
        assertEquals(card, crop(a).cropPoints.toList())
        click(a, "旋转")
        await { crop(a).bitmap?.takeIf { it.width == 200 } }

        val out = next(a)
        assertEquals(ActionType.DOCUMENT_SCANNING, out.getSerializable("actionType"))
        val saved = File(out.getStringArrayList("mPath")!!.single())
        // Under the size limit: the crop itself goes on, not a compressed copy.
        assertEquals(File(a.cacheDir, Environment.DIRECTORY_DCIM), saved.parentFile)
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(saved.path, it) }
        assertEquals(200 to 400, size.outWidth to size.outHeight)
    }

    /** Several pages: arrows page through them and next crops each, in order. */
    @Test
    fun everyPageIsCroppedInOrder() {
        val a = pretreat(ActionType.CERTIFICATE_SCANNING, png(300, 200), png(200, 300))
        val indicator = view<TextView>(a, R.id.tv_indicate)
        idle(200)
        assertEquals("1/2", indicator.text.toString())
        tap(a, R.id.btn_right)
        idle(500)
        assertEquals("2/2", indicator.text.toString())
        val paths = next(a).getStringArrayList("mPath")!!
        val widths = paths.map { BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { o -> BitmapFactory.decodeFile(it, o) }.outWidth }
        assertEquals(listOf(300, 200), widths)
    }

    /** Back asks first; confirmed, it drops the pictures and returns to the camera, or closes when opened from home. */
    @Test
    fun backAsksThenReturnsToCameraOrHome() {
        val a = pretreat(ActionType.IMG2TXT, png(300, 200))
        a.onBackPressed()
        idle()
        assertTrue(textsOf(dialogs().single().window!!.decorView).contains(app.getString(R.string.outPretrea)))
        click(a, "确定")
        assertEquals(R.id.cameraFragment, dest(a))
        assertEquals(ActionType.IMG2TXT, args(a).getSerializable("actionType"))
        assertTrue(uris(a).isEmpty())

        val home = scan("Page" to R.id.pretreatmentFragment, "back_page" to "ToHomePage", "mPath" to arrayListOf(pngFile(300, 200).path))
        home.onBackPressed()
        idle()
        click(home, "确定")
        assertTrue(home.isFinishing)
    }

    /** An ID card's front and back end on one page, which saves as one picture to DCIM and closes the scan. */
    @Test
    fun idCardFrontAndBackAreSavedAsOnePicture() {
        val a = pretreat(ActionType.CERTIFICATE_SCANNING, png(300, 200), png(300, 200))
        val out = next(a)
        assertEquals(CardType.ID_CARD, out.getSerializable("cardType"))
        assertEquals(2, out.getStringArrayList("mPath")!!.size)
        val card = await { page(a).childFragmentManager.fragments.filterIsInstance<IdCardFragment>().singleOrNull() }
        await { card.view?.findViewById<ImageView>(R.id.iv_card_back)?.drawable }
        assertNotNull(card.requireView().findViewById<ImageView>(R.id.iv_card_main).drawable)
        card.saveCard() // what the edit screen's save button does on this page
        await { lastToast()?.takeIf { it == "成功保存到相册" } }
        val insert = shadowOf(a.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("DCIM/sample", insert.contentValues.getAsString(MediaStore.Images.Media.RELATIVE_PATH))
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertTrue(a.isFinishing)
    }

    /** Turned, or restored after the process died, the pretreatment pages and the certificate pages show their pictures again. */
    @Test
    fun turnedPagesShowTheirPicturesAgain() {
        val pretreatment = turn(scan("Page" to R.id.pretreatmentFragment, "mPath" to arrayListOf(pngFile(300, 200).path))) as ScanActivity
        assertEquals(300, pageImages(pretreatment).single().width)
        val certificate = turn(scan("Page" to R.id.editImgFragment, "actionType" to ActionType.CERTIFICATE_SCANNING,
            "mPath" to arrayListOf(pngFile(300, 200).path, pngFile(300, 200).path))) as ScanActivity
        val card = await { page(certificate).childFragmentManager.fragments.filterIsInstance<IdCardFragment>().firstOrNull() }
        await { card.view?.findViewById<ImageView>(R.id.iv_card_back)?.drawable }
    }
}
