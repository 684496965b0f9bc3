/*
 * Robolectric tests build the activity and call its WebView client directly with a proxied
 * request. A host-lookup error, raised lazily, produces the bottom-sheet dialog. The tests use
 * that dialog to check the error text and page, that an outside touch keeps it open, that cancel
 * finishes the activity, and that retry goes back.
 */
package com.daffodil.kioskbd

import android.net.Uri
import android.view.View
import android.webkit.*
import android.widget.TextView
import app.error.ErrorPageClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.lang.reflect.Proxy
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebMainActivityTest {
    val activity = Robolectric.buildActivity(WebMainActivity::class.java).setup().get()
    val webView = shadowOf(activity).contentView as WebView
    val client = shadowOf(webView).webViewClient

    /**
     * The dynamic proxy answers getUrl with a fixed localhost address and gives true for any other
     * call, so it only suits Boolean getters such as isForMainFrame.
     */
    val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ ->
        if (m.name == "getUrl") Uri.parse("http://localhost:8080/a") else true
    } as WebResourceRequest

    /**
     * Lazy, so the error fires only in tests that use the dialog, and start sees no dialog.
     */
    val dialog by lazy { // a failed load, as the WebView reports it
        client.onReceivedError(webView, request, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        ShadowDialog.getLatestDialog() as BottomSheetDialog
    }

    fun click(id: Int) = dialog.findViewById<View>(id)!!.performClick()

    @Test fun start() {
        assertTrue(client is ErrorPageClient)
        assertEquals(activity.getString(R.string.start_url), shadowOf(webView).lastLoadedUrl)
        assertFalse(client.shouldOverrideUrlLoading(webView, request))
    }

    @Test fun failedLoad() {
        assertEquals("Please Check Your Internet Connection And Try Again", dialog.findViewById<TextView>(R.id.txv_error)!!.text)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("could not be loaded"))
        // touch_outside is the bottom sheet's backdrop, and clicking it must not dismiss the
        // dialog.
        click(R.id.touch_outside)
        assertTrue(dialog.isShowing)
    }

    @Test fun cancel() {
        click(R.id.btn_cancel)
        assertTrue(activity.isFinishing)
        assertFalse(dialog.isShowing)
    }

    @Test fun retry() {
        // Gives the WebView a back entry, so that retry takes the goBack path.
        shadowOf(webView).setCanGoBack(true)
        click(R.id.btn_retry)
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(dialog.isShowing)
    }
}
