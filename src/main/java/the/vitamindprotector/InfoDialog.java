/*
 * Shows a titleless, cancelable dialog that renders a bundled HTML asset in a WebView, with a
 * button that dismisses it. The asset is read from a language subfolder chosen from the device
 * locale. If reading fails, a short built-in error page is shown instead.
 */
package the.vitamindprotector;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class InfoDialog {

	void showInfoDialog(Activity activity, String htmlPath) {
		final Dialog dialog = new Dialog(activity, R.style.DialogSlideAnim);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.info_uvindex);

		String localizedHtml = htmlPath;

		// Only German gets its own folder; every other language falls back to the "en/" copy, so
		// both folders must contain the same file names.
		String systemLang = Locale.getDefault().getLanguage();
		if (systemLang.equals("de"))
			localizedHtml = "de/"+localizedHtml;
		else
			localizedHtml = "en/"+localizedHtml;

		WebView webView = dialog.findViewById(R.id.webView1_info_uvindex);
		Button cancelButton = dialog.findViewById(R.id.button1);
		cancelButton.setOnClickListener(new DismissClickListener(dialog));


		// load page from assets
		String usePage = "<html><body><h2>Failed to load page on this type of phone/tablet</h2></body></html>";
		try {
			InputStream is = activity.getAssets().open(localizedHtml);
			// The buffer is sized from available() and filled by a single read call.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			usePage = new String(buffer);
		} catch (IOException e) {
			// will use usePage
			e.printStackTrace();
		}
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(true);
		// The asset root is used as base URL so that relative links and images inside the page
		// resolve against the bundled assets.
		webView.loadDataWithBaseURL("file:///android_asset/", usePage, "text/html", "UTF-8", null);

		dialog.setCancelable(true);
		dialog.show();
	}
}
