/*
 * WebViewClient that, on the first load error, loads the fallback page if one was given, shows its
 * address and reveals the source list; later errors, including a failing fallback, change nothing.
 */
package the.vitamindprotector;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

class WebFallbackClient extends WebViewClient {
	final SkyDetailsFragment owner;

	WebFallbackClient(SkyDetailsFragment owner, String fallbackUrl,
			WebView webView, TextView dobsonfinalsource,
			TextView dobsonmapsources, Dialog dialog) {
		this.owner = owner;
		this.fallbackUrl = fallbackUrl;
		this.webView = webView;
		this.finalSourceText = dobsonfinalsource;
		this.mapSourcesText = dobsonmapsources;
		this.dialog = dialog;
	}

	private final String fallbackUrl;
	private final WebView webView;
	private final TextView finalSourceText;
	private final TextView mapSourcesText;
	private final Dialog dialog;
		
	/**
	 * Never reset, so one dialog switches sources at most once.
	 */
	int errorCount = 0;

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		errorCount++;
		// only the first error switches to the fallback page
		if (errorCount < 2) {
			if (fallbackUrl != null)
			{
				webView.loadUrl( fallbackUrl);
				finalSourceText.setText(fallbackUrl);
				mapSourcesText.setVisibility(View.VISIBLE);
			}
		}
    }
}
