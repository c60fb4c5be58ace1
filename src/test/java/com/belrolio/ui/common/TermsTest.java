package com.belrolio.ui.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.belrolio.Session;
import com.belrolio.launcher.Host;
import com.fast_pick.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's terms and privacy pages load their pages; contact opens a mail to the service. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    @Test
    public void termsPrivacyAndContact() {
        Session.device();
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        Activity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        main.findViewById(R.id.action_term_service).performClick();
        Host.idle();
        assertEquals("https://shop-app.example/terms_app.html", shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(Host.visibleTexts(main.findViewById(R.id.tv_title)).contains(main.getString(R.string.menu_term_of_service)));
        WebView terms = main.findViewById(R.id.web_view);
        assertFalse(shadowOf(terms).getWebViewClient().shouldOverrideUrlLoading(terms, "https://shop-app.example/privacy_app.html"));

        main.findViewById(R.id.action_policy).performClick();
        Host.idle();
        assertEquals("https://shop-app.example/privacy_app.html", shadowOf((WebView) main.findViewById(R.id.web_view)).getLastLoadedUrl());

        main.findViewById(R.id.action_contact).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"contact@orderservice.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
