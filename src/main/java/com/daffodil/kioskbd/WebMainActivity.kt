/*
 * Shows one full-screen WebView that loads the start_url string resource.
 */
package com.daffodil.kioskbd

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

import app.error.ErrorPageClient

class WebMainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        // Attached before loadUrl so that even a failure of the first load reaches
        // ErrorPageClient.
        webView.webViewClient = ErrorPageClient(this, webView)
        setContentView(webView)
        webView.loadUrl(getString(R.string.start_url))
    }
}
