/*
 * Adds a root flag to Page and keeps it in the fragment's arguments under "root", so it survives
 * the fragment being recreated. onCreate reads the flag back and keeps the field's current value
 * when the argument is absent.
 */
package unnamed;

import android.os.Bundle;

/**
 * A page of a module; the first page opened in a module is its root page.
 */
public class ModulePage extends Page {

    private boolean rootPage;

    public static ModulePage createInstance(String url) {
        return withUrl(new ModulePage(), url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootPage = requireArguments().getBoolean("root", rootPage);
    }

    public boolean isRootPage() {
        return rootPage;
    }

    public void setRootPage(boolean rootPage) {
        this.rootPage = rootPage;
        // Without arguments only the field changes, and the flag would not survive a recreation.
        if (getArguments() != null) {
            getArguments().putBoolean("root", rootPage);
        }
    }
}
