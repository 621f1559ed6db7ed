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
/* imports of R8-renamed Mobile Ads internals (not served)
import com.google.android.gms.internal.ads.zzaup
import com.google.android.gms.internal.ads.zzfgi
import o4.j_2
import s4.l0_2
import app.parcel2.d_2
*/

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

        /* original library-internal code, kept for reference; see the note after this comment
        val adWebView = this.target as j_2
        if (!url!!.startsWith(adWebView.zzq())) {
            val queryParameter: String?
            var height: Int
            if (url.startsWith("gmsg://noAdLoaded")) {
                if (adWebView.i != null) {
                    // Each remote call is null-checked and wrapped separately, so a
                    // RemoteException from the first still lets the second run; failures are only
                    // logged.
                    try {
                        adWebView.i!!.zzf(zzfgi.zzd(3, null, null))
                    } catch (e: RemoteException) {
                        l0_2.l("#007 Could not call remote method.", e)
                    }
                }
                if (adWebView.i != null) {
                    try {
                        adWebView.i!!.zze(3)
                    } catch (e: RemoteException) {
                        l0_2.l("#007 Could not call remote method.", e)
                    }
                }
                adWebView.w(0)
            } else if (url.startsWith("gmsg://scriptLoadFailed")) {
                if (adWebView.i != null) {
                    try {
                        adWebView.i!!.zzf(zzfgi.zzd(1, null, null))
                    } catch (e: RemoteException) {
                        l0_2.l("#007 Could not call remote method.", e)
                    }
                }
                if (adWebView.i != null) {
                    try {
                        adWebView.i!!.zze(0)
                    } catch (e: RemoteException) {
                        l0_2.l("#007 Could not call remote method.", e)
                    }
                }
                adWebView.w(0)
            } else if (url.startsWith("gmsg://adResized")) {
                if (adWebView.i != null) {
                    try {
                        adWebView.i!!.zzi()
                    } catch (e: RemoteException) {
                        l0_2.l("#007 Could not call remote method.", e)
                    }
                }
                queryParameter = Uri.parse(url).getQueryParameter("height")
                height = 0
                if (!TextUtils.isEmpty(queryParameter)) {
                    try {
                        height = d_2.o(adWebView.f, queryParameter!!.toInt())
                    } catch (e: NumberFormatException) {
                    }
                }
                adWebView.w(height)
            } else if (!url.startsWith("gmsg://")) {
                if (adWebView.i != null) {
                    try {
                        adWebView.i!!.zzc()
                        adWebView.i!!.zzh()
                    } catch (e: RemoteException) {
                        l0_2.l("#007 Could not call remote method.", e)
                    }
                }
                // Ordinary links are opened outside the WebView with an ACTION_VIEW intent started
                // from the view's f. When j is set, the URI is first passed through j.zza, and a
                // zzaup failure keeps the unmodified URI.
                var destination = url
                if (adWebView.j != null) {
                    var uri = Uri.parse(url)
                    try {
                        uri = adWebView.j!!.zza(uri, adWebView.f, null, null)
                    } catch (e: zzaup) {
                        l0_2.k("Unable to process ad data", e)
                    }
                    destination = uri.toString()
                }
                adWebView.f.startActivity(Intent("android.intent.action.VIEW", Uri.parse(destination)))
            }
            return true
        }
        return false
        */
        // j_2 is a Mobile Ads web view (R8-renamed GMA internals), which is not served.
        throw UnsupportedOperationException("Mobile Ads internals are not served")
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
            // Only variant 3 reports load errors, passing the same 1 and then 0 values as
            // scriptLoadFailed but without calling w. Variants 4 and above are treated as ad
            // clients in shouldOverrideUrlLoading, yet here they fall to the default handling.
            3-> {
                /* original library-internal code, kept for reference; see the note after this comment
                val adWebView = target as j_2
                if (adWebView.i != null) {
                    try {
                        adWebView.i!!.zzf(zzfgi.zzd(1, null, null))
                    } catch (e: RemoteException) {
                        l0_2.l("#007 Could not call remote method.", e)
                    }
                }
                if (adWebView.i != null) {
                    try {
                        adWebView.i!!.zze(0)
                    } catch (e: RemoteException) {
                        l0_2.l("#007 Could not call remote method.", e)
                    }
                }
                */
                // j_2 is a Mobile Ads web view (R8-renamed GMA internals), which is not served.
                throw UnsupportedOperationException("Mobile Ads internals are not served")
            }
            else -> super.onReceivedError(webView, request, error)
        }
    }

}
