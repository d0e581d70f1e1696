/*
 * Each test launches its own launcher backed by a stub site server, sends a URL through the app's
 * content router and checks the result type; waitFor then polls until the outcome appears, whether
 * a page the web view loaded, a request the server logged, a saved preference or an intent the app
 * started.
 */
package app.content;

import static app.content.LauncherSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import api.LoginEvent;
import di.AppComponentProvider;
import result.ContentRequestResult;
import sitestub.SiteServer;
import welbemex.tordelor.activity.ModuleActivity;

/** The content requests of a tab, through its handlers, from the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class ContentRequestHandlersTest {
    private LauncherSupport app;

    @Before
    public void start() throws Exception {
        // launch returns only after the first tab's page has loaded, so each test starts from a
        // settled tab.
        app = new LauncherSupport();
        app.launch();
    }

    @After
    public void stop() {
        app.site.stop();
    }

    @Test
    public void dataUrlPassesThroughToTheWebView() {
        String page = "data:text/html,<p>Hello</p>";
        assertTrue(app.send(page) instanceof ContentRequestResult.PassThrough);
        waitFor(() -> app.loaded(page));
    }

    @Test
    public void webcalUrlDownloadsItsHttpsFileFromTheSite() {
        // Swaps the stub server's http scheme for webcal, so host and port stay the same.
        String webcal = app.site.url().replace("http:", "webcal:") + "tordelor/events.ics";
        assertTrue(app.send(webcal) instanceof ContentRequestResult.Handled);
        // The ternary yields null rather than false because waitFor keeps polling only on null;
        // false would end the wait at once.
        waitFor(() -> app.site.requests.stream().anyMatch(r -> r.path.equals("/tordelor/events.ics")) ? true : null);
        assertEquals(Intent.ACTION_VIEW, app.nextStarted().getAction());
    }

    @Test
    public void downloadOpensWithTheDownloadedFile() throws Exception {
        app.send(app.site.url().replace("http:", "webcal:") + "tordelor/events.ics");
        Intent open = app.nextStarted();

        assertEquals(Uri.parse("content://edu.mit.mitmobile2.FileAuthority/shared/events.ics"), open.getData());
        assertEquals("text/calendar", open.getType());
        // The read grant lets the receiving app read the content URI.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The copy in the files directory's shared folder must match the stub's file once both are
        // read as text.
        assertEquals(new String(Files.readAllBytes(new File("stubs/site/tordelor/events.ics").toPath())),
                new String(Files.readAllBytes(new File(app.application.getFilesDir(), "shared/events.ics").toPath())));
    }

    @Test
    public void kgonativeResetServerDropsTheSiteAndRestartsTheLauncher() throws Exception {
        // Port 0 lets the system pick a free port, so this server does not clash with the
        // launcher's.
        SiteServer manifestSite = new SiteServer(new File("stubs/site"), 0);
        // Sets the SiteUrl meta-data Robolectric reports for the app, so the reset fetches its
        // site from this second server.
        shadowOf(app.application.getPackageManager()).getInternalMutablePackageInfo(app.application.getPackageName())
                .applicationInfo.metaData.putString("SiteUrl", manifestSite.url());
        assertTrue(app.send("kgonative://resetserver") instanceof ContentRequestResult.Handled);
        waitFor(() -> manifestSite.requests.stream().anyMatch(r -> r.path.equals("/tordelor/site.json")) ? true : null);
        // Stopped here, since the After method only stops the launcher's own server.
        manifestSite.stop();

        // The reset removes the stored site URL that LauncherSupport put there.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app.application).contains("site_url"));
        Intent restart = app.nextStarted();
        assertEquals(ModuleActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(app.send("kgonative://elsewhere") instanceof ContentRequestResult.Failed);
    }

    @Test
    public void unknownSchemeFromTheLauncherIntentOpensOutsideTheApp() {
        // newIntent delivers the link as if the launcher were opened with it again; an unknown
        // scheme leaves the app as an ACTION_VIEW with the same data.
        app.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:ada@example.edu")));

        Intent outside = app.nextStarted();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("mailto:ada@example.edu"), outside.getData());
    }

    @Test
    public void internalLoginLoadsTheLoginPageOverHttp() {
        String login = "tordelor/login.html?_kgologin_action=login";
        // The https link on the site is intercepted, and the load that follows uses the server's
        // http URL with the same path.
        assertTrue(app.send(app.site.url().replace("http:", "https:") + login) instanceof ContentRequestResult.Intercepted);
        waitFor(() -> app.loaded(app.site.url() + login));
    }

    @Test
    public void appSchemeLoginLinkLogsInLikeTheLoginApi() {
        shadowOf(app.application.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
        String link = "edu.mit.mitmobile2://login?_kgologin_action=login&account=ada&token=t0k3n&persist=1";
        assertTrue(app.send(link) instanceof ContentRequestResult.Handled);

        android.content.SharedPreferences tokens = app.application.getSharedPreferences(login.LoginTokenHandler.TOKENS, 0);
        // The token is stored under the Keys.keyOf format, "token_" followed by the account;
        // waitFor returns the string once it is there.
        assertEquals("t0k3n", waitFor(() -> tokens.getString("token_ada", null)));
    }

    @Test
    public void externalLoginShowsOnceAndRefusesAnotherWhileShown() {
        String login = "https://login.example.edu/start?_kgologin_action=login";
        assertTrue(app.send(login) instanceof ContentRequestResult.Handled);
        Intent browser = app.nextStarted();
        assertEquals(Uri.parse(login), browser.getData());
        // That extra is one a Custom Tabs intent carries, so the login opens in a custom tab.
        assertTrue(browser.hasExtra("android.support.customtabs.extra.TOOLBAR_COLOR"));

        ContentRequestResult again = app.send(login);
        // The cast fails the test if the second send is refused some other way.
        assertEquals("External login content already being shown", ((ContentRequestResult.NotHandled) again).message);

        // the login API's answer ends the login shown
        AppComponentProvider.get(app.application).appStateCoordinator().apiSequencer.loginEvents
                .tryEmit(new LoginEvent(LoginEvent.Type.LOGOUT, "ada", null, null, false, false));
        // Idling the main looper lets the emitted logout event be collected before the next send.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(app.send(login) instanceof ContentRequestResult.Handled);

        // so does the site's return to the app through its scheme, a link the launcher takes
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("edu.mit.mitmobile2://login?account=ada")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(ModuleActivity.class.getName(), app.application.getPackageManager().resolveActivity(back, 0).activityInfo.name);
        // Delivering that link ends the login shown as well, so the next send is handled again.
        app.controller.newIntent(back);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(app.send(login) instanceof ContentRequestResult.Handled);
    }
}
