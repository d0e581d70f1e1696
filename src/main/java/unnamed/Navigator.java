/*
 * Drives page navigation inside ModuleActivity through its support FragmentManager. Each page goes
 * into content_frame in a replace transaction that is added to the back stack under the page URL,
 * and the activity's currentPage and showsStartPage fields are updated to match. open picks the
 * running ModuleActivity or starts a new one, and openLink either shows a new ModulePage or hands
 * the URL to another app through ACTION_VIEW. The reset, pop and navigate helpers pop the back
 * stack immediately and then read whatever content_frame now holds back into currentPage. Every
 * method casts its activity to ModuleActivity, so callers must pass one.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.welbemex.tordelor.core.activity.KGOCallbacksSuperActivity;
import com.welbemex.tordelor.core.activity.ModuleActivity;

import edu.mit.mitmobile2.R;

/**
 * Opens links as pages in ModuleActivity's content_frame, one back-stack entry per page.
 */
public final class Navigator {

    /** True while ModuleActivity pops back within a module. */
    public static boolean popping;

    private Navigator() {}

    /** Opens the link in the running ModuleActivity, or starts one for it. */
    public static void open(Context context, Link link) {
        if (link == null) {
            return;
        }
        // The given context wins. Otherwise the activity last recorded as current is used,
        // provided it is a ModuleActivity.
        ModuleActivity activity = context instanceof ModuleActivity ? (ModuleActivity) context
                : KGOCallbacksSuperActivity.currentActivity instanceof ModuleActivity
                ? (ModuleActivity) KGOCallbacksSuperActivity.currentActivity : null;
        // A finishing activity cannot take new pages, so the link opens in a fresh ModuleActivity.
        // NEW_TASK lets a context that is not an activity start it.
        if (activity == null || activity.isFinishing()) {
            Intent intent = ModuleActivity.createIntent(context, link, null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Links typed "external" go to another app, and all others become a new page in this
            // activity.
            activity.currentPage = openLink(activity, link, !"external".equals(link.type));
            // openLink marks its page as a root page, but a page opened from inside a module is
            // not one, so the flag is cleared right after.
            if (activity.currentPage instanceof ModulePage) {
                ((ModulePage) activity.currentPage).setRootPage(false);
            }
            // Runs after currentPage changes, so the drawer reflects the page now shown.
            activity.refreshDrawerState();
        }
    }

    /**
     * Shows the link as a module's root page, or hands it to another app when not opened in the
     * app. Returns the current page.
     */
    public static Page openLink(Activity activity, Link link, boolean openInApp) {
        ModuleActivity moduleActivity = (ModuleActivity) activity;
        if (!openInApp) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUrl())));
            // No fragment changes for an external link, so the current page stays as it was.
            return moduleActivity.currentPage;
        }
        ModulePage page = ModulePage.createInstance(link.getUrl());
        page.setRootPage(true);
        show(moduleActivity, page);
        return page;
    }

    private static void show(ModuleActivity activity, Page page) {
        // replace keeps a single page in content_frame. The URL serves as both fragment tag and
        // back-stack name.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, page, page.url)
                .addToBackStack(page.url)
                .commit();
        activity.currentPage = page;
        activity.showsStartPage = false;
    }

    /** Drops every page above the first one. */
    public static void resetNavigation(Activity activity) {
        FragmentManager fragments = ((ModuleActivity) activity).getSupportFragmentManager();
        if (fragments.getBackStackEntryCount() > 0) {
            // Popping to the first entry without INCLUSIVE keeps that entry: with entries A, B, C
            // on the stack, only A remains.
            fragments.popBackStackImmediate(fragments.getBackStackEntryAt(0).getId(), 0);
        }
        ((ModuleActivity) activity).currentPage = (Page) fragments.findFragmentById(R.id.content_frame);
    }

    /** Back to the previous page; with none left the screen closes. */
    public static void popBack(Activity activity) {
        ModuleActivity moduleActivity = (ModuleActivity) activity;
        FragmentManager fragments = moduleActivity.getSupportFragmentManager();
        // With one entry left, only the first page is showing. Popping it would empty
        // content_frame, so the activity finishes instead.
        if (fragments.getBackStackEntryCount() <= 1) {
            activity.finish();
            return;
        }
        fragments.popBackStackImmediate();
        // The pop changed the fragment shown, so currentPage has to be read again.
        moduleActivity.currentPage = (Page) fragments.findFragmentById(R.id.content_frame);
    }

    /** Loads the current page again. */
    public static void reloadModule(Activity activity) {
        Page page = ((ModuleActivity) activity).currentPage;
        if (page != null && page.webView != null) {
            page.webView.reload();
        }
    }

    /** Leaves the module for the site's home page. */
    public static void openSite(Activity activity) {
        FragmentManager fragments = ((ModuleActivity) activity).getSupportFragmentManager();
        if (fragments.getBackStackEntryCount() > 0) {
            // INCLUSIVE pops the first entry too, which empties the stack before the home page is
            // pushed as its only entry.
            fragments.popBackStackImmediate(fragments.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        show((ModuleActivity) activity, HomePage.createInstance(AppConfig.get().homeUrl));
    }

    /** Replaces the current page with the link's. */
    public static void navigateTo(Activity activity, Link link) {
        FragmentManager fragments = ((ModuleActivity) activity).getSupportFragmentManager();
        if (fragments.getBackStackEntryCount() > 0) {
            // Popping first makes the new page take the current page's place: with A, B on the
            // stack, navigating to C leaves A, C.
            fragments.popBackStackImmediate();
        }
        openLink(activity, link, !"external".equals(link.type));
    }
}
