/*
 * Caches one wrapper per wrapped object for menu items and submenus. Items that implement
 * MenuItemKey get a MenuItemImpl, and submenus that implement SubMenuWrapper get a SubMenuImpl.
 * Each map is created lazily on first use, and any other object is returned unchanged.
 */
package app.core;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapper {
    public final Context context;
    public ItemMap<MenuItemKey, MenuItem> menuItemMap;
    public ItemMap<SubMenuWrapper, SubMenu> subMenuMap;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof MenuItemKey) {
            MenuItemKey menuItemWrapper = (MenuItemKey) menuItem;
            if (this.menuItemMap == null) {
                this.menuItemMap = new ItemMap<>();
            }
            // A later call with the same key returns the stored wrapper, so callers always see the
            // same instance for one wrapped item.
            MenuItem internalMenuItem = this.menuItemMap.get(menuItemWrapper);
            menuItem = internalMenuItem;
            if (internalMenuItem == null) {
                MenuItemImpl menuItemWrapperICS = new MenuItemImpl(this.context, menuItemWrapper);
                this.menuItemMap.put(menuItemWrapper, menuItemWrapperICS);
                return menuItemWrapperICS;
            }
        }
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SubMenuWrapper) {
            SubMenuWrapper subMenuWrapper = (SubMenuWrapper) subMenu;
            if (this.subMenuMap == null) {
                this.subMenuMap = new ItemMap<>();
            }
            SubMenu wrappedSubMenu = this.subMenuMap.get(subMenuWrapper);
            // A missing wrapper is created and stored before it is returned, as with menu items
            // above.
            if (wrappedSubMenu == null) {
                wrappedSubMenu = new SubMenuImpl(this.context, subMenuWrapper);
                this.subMenuMap.put(subMenuWrapper, wrappedSubMenu);
            }
            return wrappedSubMenu;
        }
        return subMenu;
    }
}
