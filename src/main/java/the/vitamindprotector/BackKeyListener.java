package the.vitamindprotector;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.WebView;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final SkyDetailsFragment owner;

	BackKeyListener(SkyDetailsFragment owner, WebView webView) {
		this.owner = owner;
		this.webView = webView;
	}
	
	private final WebView webView;
	
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean retValue = false;
        // Back first steps through the page history. Returning false when there is none lets the
        // cancelable dialog close.
        // Only the release acts, so one press steps back one page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (webView.canGoBack()) {
                webView.goBack();
                retValue = true;
            }
        }
        return retValue;
    }
}
