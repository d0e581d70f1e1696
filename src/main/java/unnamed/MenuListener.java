/*
 * Implementers that update views must switch to the main thread themselves.
 */
package unnamed;

/**
 * Told when the site's menus have arrived; may be called off the main thread.
 */
public interface MenuListener {
    void onMenuData(MenuData menuData);
}
