/*
 * Plain holder filled by MenuSection.parse from a section's "search" object.
 */
package unnamed;

/**
 * The drawer's search box: hint, search page URL and the query parameter's name.
 */
public class SearchInfo {
    public String hint;
    public String url;
    public String queryParameter;
}
