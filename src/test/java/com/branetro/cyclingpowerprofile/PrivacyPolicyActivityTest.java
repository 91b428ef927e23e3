/*
 * Checks that PrivacyPolicyActivity loads the bundled privacy.html asset with JavaScript on. Its
 * WebViewClient treats links by scheme: mailto goes out to another app as an ACTION_VIEW intent,
 * while an https link is loaded into the same WebView.
 */
package com.branetro.cyclingpowerprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void loadsPolicyAndRoutesLinks() {
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        WebView webView = (WebView) activity.findViewById(R.id.privacy_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("file:///android_asset/privacy.html", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:privacy@example.com"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:privacy@example.com", mail.getDataString());

        // Returning true means the client loaded the page itself instead of leaving it to the
        // WebView's default handling, so no activity is started.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/ads"));
        assertEquals("https://example.com/ads", shadow.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
