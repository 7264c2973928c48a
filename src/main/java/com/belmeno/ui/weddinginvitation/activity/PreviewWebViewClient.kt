/*
 * An empty WebViewClient subclass, installed on the preview activity's WebView.
 */
package com.belmeno.ui.weddinginvitation.activity

import android.webkit.WebViewClient

class PreviewWebViewClient() : WebViewClient() {


}
