package com.branetro.cyclingpowerprofile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {

    WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);


        webView = (WebView) findViewById(R.id.privacy_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new  PolicyWebViewClient());

            /*load local html file from assets folder*/
        webView.loadUrl("file:///android_asset/privacy.html");
    }

    /**
     * Hands mailto links to another app via ACTION_VIEW (or drops them when no app handles them),
     * and loads every other URL inside this
     * WebView. Returning true marks each load as handled here, so the WebView does not also
     * process it.
     */
    private class PolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,  String url) {
            if (url.startsWith("mailto:")){
                    /* let another app handle mailto links */
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    PrivacyPolicyActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    /* no app handles mailto links: the tap does nothing */
                }
                return true;
            }else {
                view.loadUrl(url);
                return true;
            }
        }
    }

}
