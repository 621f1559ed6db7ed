package app.recipes

import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.welsabex.lunchrecipes.DetailActivity
import com.welsabex.lunchrecipes.FavoriteDetailActivity
import com.welsabex.lunchrecipes.MyRecipeDetailActivity
import com.welsabex.lunchrecipes.R

// Variants 0-2 print the page loaded for a recipe screen; other variants serve an ad web view.
class AdWebViewClient (val target: Any, val variant: Int): WebViewClient() {
    override fun shouldOverrideUrlLoading(webview: WebView?, url: String?): Boolean {
        // Returning false lets the WebView load the URL itself, so the print variants never
        // intercept navigation.
        when(variant) {
            0 -> return false
            1 -> return false
            2 -> return false
            else -> {}
        }

        return false
    }

    override fun onPageFinished(webview: WebView?, url: String) {
        when(variant) {
            0 -> {
                val detailActivity = target as DetailActivity
                val printManager = detailActivity.getSystemService("print") as PrintManager
                // The job name joins the app name, an underscore, the current epoch milliseconds
                // and ".pdf", so each print gets a distinct name such as "<app
                // name>_<millis>.pdf".
                val jobName: String = detailActivity.getString(R.string.app_name) +
                        "_" + System.currentTimeMillis() + ".pdf"
                // Printing runs on every onPageFinished, so a page that finishes loading more than
                // once starts more than one print job.
                val printAdapter = webview!!.createPrintDocumentAdapter(jobName)
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
            }
            1 -> {
                val activity = target as FavoriteDetailActivity
                val printManager = activity.getSystemService("print") as PrintManager
                val jobName: String = activity.getString(R.string.app_name) +
                        "_" + System.currentTimeMillis() + ".pdf"
                val printAdapter = webview!!.createPrintDocumentAdapter(jobName)
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
            }
            2 -> {
                val activity = target as MyRecipeDetailActivity
                val printManager = activity.getSystemService("print") as PrintManager
                val jobName: String = activity.getString(R.string.app_name) +
                        "_" + System.currentTimeMillis() + ".pdf"
                val printAdapter = webview!!.createPrintDocumentAdapter(jobName)
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
            }
            else -> {super.onPageFinished(webview, url)}
        }
    }

    override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        when(variant) {
            else -> super.onReceivedError(webView, request, error)
        }
    }

}
