/*
 * A shared function for Transformations.map that picks the subtitle out of site data. Null site
 * data, which NonEmptyFilter produces for data without sections, gives a null subtitle.
 */
package app.navigation.viewmodel;

public final class SubtitleSelector extends kotlin.jvm.internal.Lambda<app.navigation.model.Subtitle> implements kotlin.jvm.functions.Function1<app.navigation.model.SiteData, app.navigation.model.Subtitle> {
    public static final app.navigation.viewmodel.SubtitleSelector INSTANCE = new app.navigation.viewmodel.SubtitleSelector(1);

    public SubtitleSelector(int arity) {
        super(arity);
    }

    @Override
    public final app.navigation.model.Subtitle invoke(app.navigation.model.SiteData siteData) {
        if (siteData != null) {
            return siteData.subtitle;
        }
        return null;
    }
}
