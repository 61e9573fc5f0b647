/*
 * Combines AndroidX MenuHost and Android SubMenu into one type without adding members.
 */
package app.core;
import androidx.core.view.MenuHost;

import android.view.SubMenu;

public interface SubMenuWrapper extends MenuHost, SubMenu {
}
