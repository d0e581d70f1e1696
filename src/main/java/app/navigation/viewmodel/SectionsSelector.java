/*
 * Turns site data into its list of menu sections, as a mapping function shared through INSTANCE
 * because it holds no state.
 */
package app.navigation.viewmodel;

/**
 * Selects the section list. Null site data or null sections give an empty list, never null.
 */
public final class SectionsSelector extends kotlin.jvm.internal.Lambda<java.util.List> implements kotlin.jvm.functions.Function1<app.navigation.model.SiteData, java.util.List> {
    public static final app.navigation.viewmodel.SectionsSelector INSTANCE = new app.navigation.viewmodel.SectionsSelector(1);

    public SectionsSelector(int arity) {
        super(arity);
    }

    @Override
    public final java.util.List invoke(app.navigation.model.SiteData siteData) {
        java.util.List<app.navigation.model.MenuSection> sections;
        // The assignment inside the test reads siteData.sections once. Either null falls back to
        // Kotlin's shared, immutable EmptyList, so callers must not add to the result.
        return (siteData == null || (sections = siteData.sections) == null) ? kotlin.collections.EmptyList.INSTANCE : sections;
    }
}
