/*
 * Copies the string carried by an Event into a title MediatorLiveData. When the event's content is
 * null, the title already shown is left in place rather than cleared.
 */
package app.navigation.viewmodel;

public final class SubtitleObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1<app.common.event.Event<java.lang.String>, kotlin.Unit> {
    public final androidx.lifecycle.MediatorLiveData<java.lang.String> titleLiveData;

    public SubtitleObserver(androidx.lifecycle.MediatorLiveData<java.lang.String> titleLiveData) {
        super(1);
        this.titleLiveData = titleLiveData;
    }

    @Override
    public final kotlin.Unit invoke(app.common.event.Event<java.lang.String> event) {
        java.lang.String str = (java.lang.String) event.getContent();
        if (str != null) {
            this.titleLiveData.setValue(str);
        }
        return kotlin.Unit.INSTANCE;
    }
}
