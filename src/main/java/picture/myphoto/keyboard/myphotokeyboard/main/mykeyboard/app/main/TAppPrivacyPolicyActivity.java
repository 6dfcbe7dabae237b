/*
 * Shows the privacy policy in a portrait WebView with JavaScript enabled. When a network is
 * available it loads the URL from the privacy_url string resource; otherwise it loads the bundled
 * asset copy and shows a connect-to-internet toast. A cancelable progress dialog is shown before
 * loading and dismissed when the page finishes or loadUrl throws. Load errors appear as a toast
 * with the WebView's description.
 */
package picture.myphoto.keyboard.myphotokeyboard.main.mykeyboard.app.main;

import picture.myphoto.keyboard.myphotokeyboard.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.helpers.AppUtils;

public class TAppPrivacyPolicyActivity extends Activity {
    public ProgressDialog progressDialog;
    public WebView webView;
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure to lock the orientation is ignored, and the screen still loads.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
        }
        setContentView(R.layout.tapp_layout_privacy_policy);

        progressDialog = new ProgressDialog(TAppPrivacyPolicyActivity.this, R.style.AppProgressDialog);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);

        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        final Activity activity = this;
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Each finished page closes the progress dialog, so the offline asset dismisses it
                // the same way the remote page does.
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
        });
        if (AppUtils.isNetworkConnected(TAppPrivacyPolicyActivity.this)) {

            progressDialog.show();
            try {
                webView.loadUrl(TAppPrivacyPolicyActivity.this.getResources().getString(R.string.privacy_url));
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        } else {

            // Offline: fall back to the bundled copy of the policy
            progressDialog.show();
            try {
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }

            // The toast appears after the asset load starts, so the user sees the offline copy
            // together with the message.
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_SHORT).show();

        }


    }

}
