/*
 * Passes site data through only when it has at least one section. Null input and an empty sections
 * list both come out as null, so later selectors handle the two cases the same way.
 */
package app.navigation.viewmodel;

public final class NonEmptyFilter extends kotlin.jvm.internal.Lambda<app.navigation.model.SiteData> implements kotlin.jvm.functions.Function1<app.navigation.model.SiteData, app.navigation.model.SiteData> {
    public static final app.navigation.viewmodel.NonEmptyFilter INSTANCE = new app.navigation.viewmodel.NonEmptyFilter(1);

    public NonEmptyFilter(int arity) {
        super(arity);
    }

    @Override
    public final app.navigation.model.SiteData invoke(app.navigation.model.SiteData siteData) {
        if (siteData == null || siteData.sections.isEmpty()) {
            return null;
        }
        return siteData;
    }
}
