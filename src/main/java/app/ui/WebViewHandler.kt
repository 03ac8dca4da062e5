package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenvirix.fishrecipes.DetailActivity
import com.fenvirix.fishrecipes.FavoriteDetailActivity
import com.fenvirix.fishrecipes.MyRecipeDetailActivity
import com.fenvirix.fishrecipes.R
import com.google.android.gms.internal.ads.zzasj
import com.google.android.gms.internal.ads.zzcbg
import com.google.android.gms.internal.ads.zzcbn
import com.google.android.gms.internal.ads.zzffr
import ads.AdViewHolder

// Modes 0-2 print the loaded page of a detail screen; other modes handle the ad WebView callbacks.
class WebViewHandler(val host: Any,mode:Int) : WebViewClient() {

    /**
     * Host must be of the type that each mode casts it to, or these callbacks throw
     * ClassCastException.
     */
    val mode=mode

    /**
     * Each call in modes 0-2 starts a new print job, so a page that finishes loading twice is
     * printed twice.
     */
    public override fun onPageFinished(webView: WebView, webpage: String) {
        when (mode) {
            0 -> {

                val activity = host as DetailActivity

                val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                // The app_name text, an underscore, the current milliseconds and ".pdf" are
                // joined. For example, "X" at 1234 gives "X_1234.pdf".
                val jobName = activity.getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf"
                val printAdapter = webView.createPrintDocumentAdapter(jobName)
                // No attributes are set on the builder, and the job name labels both the job and
                // the document adapter.
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())

            }

            1 -> {

                val activity = host as FavoriteDetailActivity

                val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val jobName = activity.getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf"
                val printAdapter = webView.createPrintDocumentAdapter(jobName)
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())

            }

            2 -> {

                val activity = host as MyRecipeDetailActivity

                val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
                val jobName = activity.getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf"
                val printAdapter = webView.createPrintDocumentAdapter(jobName)
                printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())

            }

            else -> {
                // Every mode other than 0-2 keeps the default WebViewClient behaviour here.
                super.onPageFinished(webView, webpage)
            }
        }

    }

    public override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {

        // Only mode 3 reacts. Other modes, including modes above 3 that shouldOverrideUrlLoading
        // still treats as ad modes, defer to super.
        when (mode) {
            3 -> {
                val adHolder = host as AdViewHolder
                // Each listener call has its own null check and try, so a RemoteException from the
                // first call is logged and the second still runs.
                if (adHolder.adListener != null) {
                    try {
                        adHolder.adListener.zzf(zzffr.zzd(1, null,null))
                    } catch (e: RemoteException) {
                        zzcbn.zzl("#007 Could not call remote method.", e)
                    }

                }
                if (adHolder.adListener != null) {
                    try {
                        adHolder.adListener.zze(0)
                    } catch (e: RemoteException) {
                        zzcbn.zzl("#007 Could not call remote method.", e)
                    }

                }
            }
            else -> {
                super.onReceivedError(view,request,error)
            }
        }
    }

    public override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // This stays 0 unless an adResized URL carries a height that can be parsed.
        var height = 0
        when (mode) {
            0, 1, 2 -> {
                // Returning false lets the WebView load the URL itself.
                return false
            }
            else -> {
                val adHolder = host as AdViewHolder

                // URLs that start with the holder's zzq() prefix load inside the WebView.
                if (url.startsWith(adHolder.zzq())) {
                    return false
                }
                // Passes 3 to both listener calls, whereas scriptLoadFailed below passes 1 and 0.
                if (url.startsWith("gmsg://noAdLoaded")) {

                    if (adHolder.adListener != null) {
                        try {
                            adHolder.adListener.zzf(zzffr.zzd(3, null,null))
                        } catch (e: RemoteException) {
                            zzcbn.zzl("#007 Could not call remote method.", e)
                        }

                    }
                    if (adHolder.adListener != null) {
                        try {
                            adHolder.adListener.zze(3)

                        } catch (e: RemoteException) {
                            zzcbn.zzl("#007 Could not call remote method.", e)
                        }

                    }
                } else if (url.startsWith("gmsg://scriptLoadFailed")) {
                    // These are the same two calls, with the same arguments, that onReceivedError
                    // makes in mode 3.
                    if (adHolder.adListener != null) {
                        try {
                            adHolder.adListener.zzf(zzffr.zzd(1, null,null))
                        } catch (e: RemoteException) {
                            zzcbn.zzl("#007 Could not call remote method.", e)
                        }

                    }
                    if (adHolder.adListener != null) {
                        try {
                            adHolder.adListener.zze(0)
                        } catch (e: RemoteException) {
                            zzcbn.zzl("#007 Could not call remote method.", e)
                        }

                    }
                } else {
                    if (url.startsWith("gmsg://adResized")) {

                        if (adHolder.adListener != null) {
                            try {
                                adHolder.adListener.zzi()
                            } catch (e: RemoteException) {
                                zzcbn.zzl("#007 Could not call remote method.", e)
                            }

                        }
                        val heightParam = Uri.parse(url).getQueryParameter("height")
                        // A missing, empty or non-numeric height leaves height at 0. Otherwise the
                        // parsed integer is passed through zzcbg.zzx with the holder's context.
                        if (!TextUtils.isEmpty(heightParam)) {
                            try {
                                height = zzcbg.zzx(adHolder.context, Integer.parseInt(heightParam))
                            } catch (e: NumberFormatException) {

                            }

                        }
                    } else if (url.startsWith("gmsg://")) {
                        // Any other gmsg URL is consumed with no call and skips the resize below.
                        return true
                    } else {
                        if (adHolder.adListener != null) {
                            try {
                                // These calls share one try, so a RemoteException from zzc skips
                                // zzh.
                                adHolder.adListener.zzc()
                                (host as AdViewHolder).adListener.zzh()
                            } catch (e: RemoteException) {
                                zzcbn.zzl("#007 Could not call remote method.", e)
                            }

                        }
                        var processedUri: Uri
                        var uri = url
                        // Without a uriProcessor, the URL is used unchanged. If zza throws zzasj,
                        // the error is logged and the unchanged URL is used as well.
                        if (adHolder.uriProcessor != null) {
                            try {

                                processedUri = adHolder.uriProcessor.zza(Uri.parse(url), adHolder.context, null, null)

                            } catch (e: zzasj) {
                                zzcbn.zzk("Unable to process ad data", e)
                                processedUri = Uri.parse(url)
                            }

                            uri = processedUri.toString()
                        }
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(uri)
                        // The intent is started from the holder's context, and returning true
                        // keeps the WebView from loading the link.
                        adHolder.context.startActivity(intent)
                        return true
                    }
                }
                // This step is reached only after noAdLoaded, scriptLoadFailed or adResized. The
                // width is MATCH_PARENT (-1) and the height comes from above, so the first two set
                // it to 0.
                if (adHolder.adView != null) {
                    val layoutParams = ViewGroup.LayoutParams(-1, height)
                    adHolder.adView!!.setLayoutParams(layoutParams)
                }

                // Returning true stops the WebView from loading these gmsg URLs.
                return true
            }
        }
    }
}
