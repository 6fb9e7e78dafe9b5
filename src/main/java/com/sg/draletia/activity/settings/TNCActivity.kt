/*
 * Shows the privacy policy or the terms of service in a WebView, titled with the "head" extra.
 * That title is compared with the privacy-policy string to pick the page, and any other title
 * loads the terms.
 */
package com.sg.draletia.activity.settings

import android.webkit.WebView
import android.webkit.WebViewClient
import com.sg.draletia.R
import com.sg.draletia.baseClasses.BaseActivity
import com.sg.draletia.databinding.ActivityTNCBinding

class TNCActivity : BaseActivity() {

    private var binding: ActivityTNCBinding? = null

    override fun getLayoutById(): Int = R.layout.activity_t_n_c

    override fun initUi() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left)
        binding=viewBaseBinding as ActivityTNCBinding
        val head=intent.getStringExtra("head")
        binding?.actionBar?.tvTitle?.text = head

        binding?.actionBar?.ivBack?.setOnClickListener {
            onBackPressed()
        }

        binding?.webView?.settings?.javaScriptEnabled = true

         binding?.webView?.webViewClient = object : WebViewClient() {
            // Returning true after loading the URL keeps every link navigation inside this WebView
            // instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Load the URL directly into the WebView
                url?.let { view?.loadUrl(it) }
                return true
            }
        }

        // The comparison is on localized text, so it matches only when the caller passed the same
        // resource in the current language.
        if (head==getStringFromResource(R.string.privacy_policy)) {
            binding?.webView?.loadUrl("https://www.app-site.example/privacy-policy")
        } else {
            binding?.webView?.loadUrl("https://www.app-site.example/terms-of-service")
        }
    }

}
