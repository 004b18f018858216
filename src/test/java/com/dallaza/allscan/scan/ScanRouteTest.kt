/*
 * Starts ScanActivity with the extras other screens send, then checks where the nav graph lands
 * and which arguments the page receives. One test uploads a picture to BackendServer first, so
 * pretreatment has to load a saved scan by its served url, and then checks that doc_id and
 * doc_type reach the edit page. The other checks which page actionType picks, the default type,
 * and that a non-positive doc_id is dropped.
 */
package com.dallaza.allscan.scan

import com.dallaza.allscan.R
import com.dallaza.allscan.enums.ActionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment

/** ScanActivity routes the intents of the home, found and main screens into its nav graph. */
@RunWith(RobolectricTestRunner::class)
class ScanRouteTest : ScanRun() {

    /** A saved scan (doc_type 107) opens in pretreatment with its server image; "next" carries its id and type on. */
    @Test
    fun savedScanOpensInPretreatmentAndCarriesItsIdOn() {
        // The served url means pretreatment loads the picture from the backend, not from a local
        // file.
        val url = upload(pngFile(400, 300))
        val a = scan("Page" to R.id.pretreatmentFragment, "back_page" to "ToHomePage", "doc_id" to 9, "doc_type" to 107, "mPath" to arrayListOf(url))
        assertEquals(R.id.pretreatmentFragment, dest(a))
        assertEquals(400, pageImages(a).single().width)
        click(a, "下一步")
        // Saving precedes navigation, so await polls until the edit page is current.
        val edit = await { args(a).takeIf { dest(a) == R.id.editImgFragment } }
        assertEquals(9, edit.getInt("doc_id"))
        assertEquals(107, edit.getInt("doc_type"))
        assertEquals(1, edit.getStringArrayList("mPath")!!.size)
    }

    /** Convert types open the convert page; others the camera; no type scans documents; ids of 0 or less stay behind. */
    @Test
    fun actionTypeChoosesThePageAndDefaultsToDocumentScanning() {
        ShadowEnvironment.addExternalDir("sdcard") // a device's shared storage, which the convert page asks for
        assertEquals(R.id.docConvertFragment, dest(scan("actionType" to ActionType.PDF_DOC)))
        val cert = scan("actionType" to ActionType.CERTIFICATE_SCANNING, "back_page" to "ToHomePage", "doc_id" to 0)
        assertEquals(R.id.cameraFragment, dest(cert))
        assertEquals(ActionType.CERTIFICATE_SCANNING, args(cert).getSerializable("actionType"))
        assertEquals("ToHomePage", args(cert).getString("back_page"))
        // A doc_id of 0 is not forwarded at all, so the key is absent rather than zero.
        assertFalse(args(cert).containsKey("doc_id"))
        val fab = scan("Page" to R.id.cameraFragment)
        assertEquals(ActionType.DOCUMENT_SCANNING, args(fab).getSerializable("actionType"))
    }
}
