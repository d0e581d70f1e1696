package com.welbemex.tordelor.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welbemex.tordelor.core.SiteTestSupport;
import com.welbemex.tordelor.core.error.TordelorConnectionError;
import com.welbemex.tordelor.core.error.TordelorError;
import com.welbemex.tordelor.core.error.TordelorHttpError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import edu.mit.mitmobile2.R;
import unnamed.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest extends SiteTestSupport {

    /**
     * setup() takes the activity through create, start and resume, so its views are filled before
     * the test reads them.
     */
    private ErrorActivity show(TordelorError error) {
        return Robolectric.buildActivity(ErrorActivity.class, ErrorActivity.createIntent(app, error)).setup().get();
    }

    @Test
    public void errorScreenShowsTitleAndHtml() {
        TordelorError error = TordelorConnectionError.forErrorCode(111, null);
        error.title = "No connection";
        ErrorActivity activity = show(error);

        assertEquals("No connection", ((TextView) activity.findViewById(R.id.errorActivityTitleText)).getText().toString());
        WebView page = activity.findViewById(R.id.errorActivityDescriptionWebView);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The shadow records the last loadDataWithBaseURL call, and its data field is the HTML the
        // screen produced.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(app.getString(R.string.error_connection_not_established)));
        assertTrue(html.contains(app.getString(R.string.error_connection_not_established_detail)));
    }

    @Test
    public void goneServerPageResetsServerFromItsLinkOnly() {
        TordelorHttpError gone = new TordelorHttpError(410, null, null);
        assertEquals(app.getString(R.string.http_error_server_gone), gone.getErrorMessage());
        assertTrue(ErrorActivity.isServerGone(gone));
        ErrorActivity activity = show(gone);
        WebView page = activity.findViewById(R.id.errorActivityDescriptionWebView);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("kgonative://resetserver"));

        // other links are blocked and change nothing
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.org/"));
        assertEquals(server.url(), AppInfo.getSiteUrl(app));

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "kgonative://resetserver"));
        assertEquals("http://localhost:8086/", AppInfo.getSiteUrl(app));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(StartUpActivity.class.getName(), restart.getComponent().getClassName());
        // A 500 is not treated as gone. The null that follows shows that the reset link started
        // only the one activity.
        assertFalse(ErrorActivity.isServerGone(new TordelorHttpError(500, null, null)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
