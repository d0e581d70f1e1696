/*
 * Publishes a page's title into a title MediatorLiveData each time new page data arrives.
 */
package app.navigation.viewmodel;

public final class TitleObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<app.tordelor.web.PageData, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<java.lang.String> titleLiveData;

    public TitleObserver(androidx.lifecycle.MediatorLiveData<java.lang.String> titleLiveData) {
        super(1);
        this.titleLiveData = titleLiveData;
    }

    @Override
    public final kotlin.Unit invoke(app.tordelor.web.PageData pageData) {
        java.lang.String title = pageData != null ? pageData.title : null;
        // Missing page data or a missing title is published as an empty string, so the previous
        // page's title is cleared rather than left on screen.
        if (title == null) {
            title = "";
        }
        this.titleLiveData.setValue(title);
        return kotlin.Unit.INSTANCE;
    }
}
