/*
 * Plain mutable holder with public fields and no behavior.
 */
package unnamed;

/**
 * The HTML footer of the drawer; height in dp.
 */
public class FooterInfo {
    public int height;
    public String html;
}
