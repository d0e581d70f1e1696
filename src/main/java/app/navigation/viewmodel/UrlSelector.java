/*
 * Turns site data into its url, as a stateless mapping function shared through INSTANCE.
 */
package app.navigation.viewmodel;

/**
 * Selects the url of the site data. Null site data gives a null url.
 */
public final class UrlSelector extends kotlin.jvm.internal.Lambda<app.navigation.model.Url> implements kotlin.jvm.functions.Function1<app.navigation.model.SiteData, app.navigation.model.Url> {
    public static final app.navigation.viewmodel.UrlSelector INSTANCE = new app.navigation.viewmodel.UrlSelector(1);

    public UrlSelector(int arity) {
        super(arity);
    }

    @Override
    public final app.navigation.model.Url invoke(app.navigation.model.SiteData siteData) {
        // A null url field on site data that is present is returned as it is, so callers get null
        // in both cases.
        if (siteData != null) {
            return siteData.url;
        }
        return null;
    }
}
