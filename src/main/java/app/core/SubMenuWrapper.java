package app.core;

import android.view.SubMenu;

/**
 * Joins MenuHost and SubMenu into one type and adds no members.
 */
public interface SubMenuWrapper extends MenuHost, SubMenu {
}
