/*
 * Shows an error page and a bottom sheet when a WebView load fails. The page comes from the
 * bundled error_page.html, or from a generated page naming the description and failing URL if
 * reading it throws. Through ClickHandler, the sheet's cancel button finishes the hosting
 * WebMainActivity and its retry button sends webView back one page; both dismiss the sheet.
 */
package app.error

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView

import com.daffodil.kioskbd.R
import com.daffodil.kioskbd.WebMainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

import unnamed.ClickHandler

import java.io.IOException

class ErrorPageClient(
    val context: Context?,
    val webView: WebView
) : WebViewClient() {
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String?) {
        var data : String? = ""
        try {
            data = context!!.assets.open("error_page.html").bufferedReader().use{
                it.readText()
            }
        }catch (e: IOException) {
            // Fall back to a generated page when the bundled error page can't be read
            data = "<html><body><div align=\"center\" >\"This is the description for the load fail : $description\n" +
                    "The failed url is : $failingUrl\n" + "\"</div></body>"
        }

        // Loads the HTML straight into the failing view instead of fetching any URL.
        view.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
        view.invalidate()
        // The cast requires context to be a WebMainActivity, whose inflater builds the sheet
        // layout.
        val errorView = (context as WebMainActivity).layoutInflater.inflate(R.layout.bottom_sheet, null)
        val errorText = errorView.findViewById<TextView>(R.id.txv_error)
        val cancelButton = errorView.findViewById<Button>(R.id.btn_cancel)
        val retryButton = errorView.findViewById<Button>(R.id.btn_retry)
        val dialog = BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme)

        errorText.text = "Please Check Your Internet Connection And Try Again"

        dialog.setContentView(errorView)
        cancelButton.setOnClickListener(ClickHandler(0, context, dialog))
        // Passing this client lets ClickHandler reach webView for the retry.
        retryButton.setOnClickListener(ClickHandler(1, this, dialog))
        // Touching outside can't close the sheet, so one of the two buttons must be used.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }
}
