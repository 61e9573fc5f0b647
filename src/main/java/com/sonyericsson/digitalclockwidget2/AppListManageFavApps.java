/*
 * Loads the six stored favorite slots and shows the ones whose activity icon and label still
 * resolve in a list that can be dragged to reorder and swiped to remove. Each drag end, swipe
 * removal, add and onStop calls persistFavorites. It rewrites all six stored slots from the
 * adapter's current order, then refreshes the app links and the widgets. New apps come from
 * AppListSingleSelection, started with ADDNEW_REQ_CODE, and are inserted at the index it returns.
 * The favorites field and nextSlotId are shared by loading, adding and persisting.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.woxthebox.draglistview.DragListView;
import com.woxthebox.draglistview.swipe.ListSwipeHelper;
import com.woxthebox.draglistview.swipe.ListSwipeItem;

import java.util.ArrayList;
import java.util.List;

import app.core.AppLinksMode;
import app.core.AppUsageService;
import app.core.DragAppAdapter;
import app.core.PackageNames;
import app.core.UpgradeHelper;

/**
 * Displays an editable list of favorite apps. Allows deleting, adding and rearranging apps.
 */
@SuppressWarnings("deprecation")
public class AppListManageFavApps extends Activity implements ListSwipeHelper.OnSwipeListener,
        DragListView.DragListListener {
    /**
     * Request code for picking an app in the AppListSingleSelection activity
     */
	private static final int ADDNEW_REQ_CODE = 1912;

	public DragListView dragListView;
	/**
	 * Replaced in persistFavorites by the adapter's current item list, so after any change it
	 * follows the on-screen order, not the load order.
	 */
	public List<AppListSingleSelection.AppSlot> favorites;

    /**
     * Source of each AppSlot id created here. It is reset in onCreate and advanced after every
     * slot built there or added, so ids stay distinct even when a built slot is later left out.
     */
    public long nextSlotId = 0L;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView so the inflated views
		// pick it up.
		setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeLight : R.style.AppTheme);
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.preference_manage_favorite_apps);

        this.dragListView = findViewById(android.R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        this.dragListView.setLayoutManager(llm);

        nextSlotId = 0L;
        try {
            final PackageManager pm = PackageNames.getPackageManager(this);

            this.favorites = new ArrayList<AppListSingleSelection.AppSlot>();
            // Six matches the number of slots persistFavorites writes and clears.
            for (int i = 0; i < 6; ++i) {
                try {
                    final String favPkg = AppLinksMode.getFavoritePackage(this, i);
                    final String favCls = AppLinksMode.getFavoriteClass(this, i);
                    // Empty slots are skipped, so list positions are compacted: with slots 0 and 3
                    // filled, the list holds two items with ids 0 and 1.
                    if (favPkg != null && favCls != null) {
                        AppListSingleSelection.AppSlot slot =
                                new AppListSingleSelection.AppSlot(nextSlotId, favPkg, favCls);
                        ++nextSlotId;

                        Drawable dIcon = null;
                        try {
                            dIcon = pm.getActivityIcon(new ComponentName(favPkg, favCls));
                        } catch (final Exception ignored) {}
                        // A favorite whose activity icon cannot be loaded (for example, an
                        // uninstalled app) is left out of the list. Since persistFavorites
                        // rewrites storage from the list, it is dropped from storage at the next
                        // persist.
                        if (dIcon != null) {
                            //falls back to the package name if the label can't be loaded
                            CharSequence label = slot.packageName;
                            try {
                                label = pm.getActivityInfo(new ComponentName(slot.packageName, slot.className), 0).loadLabel(pm);
                            } catch (final Exception ignored) {}
                            if (label != null) {
                                this.favorites.add(slot);
                            }
                        }
                    }
                } catch (final Exception ignored) {}
            }
        } catch (final Exception ignored) {}

        final PackageManager pm = PackageNames.getPackageManager(this);

        final List<AppListSingleSelection.AppSlot> listfavs = this.favorites;

        DragAppAdapter dragAppAdapter = new DragAppAdapter();
        dragAppAdapter.packageManager = pm;
        dragAppAdapter.layoutId = R.layout.preference_alarm_app_sel_item_drag;
        dragAppAdapter.grabHandleId = R.id.favAppItem;
        dragAppAdapter.dragOnLongPress = true;
        dragAppAdapter.setItemList(listfavs);

        this.dragListView.setAdapter(dragAppAdapter, false);
        this.dragListView.setCustomDragItem(new DragAppAdapter.CustomDragItem(this));
        // Restricts dragging to vertical reordering.
        this.dragListView.setCanDragHorizontally(false);
        this.dragListView.setSwipeListener(this);
        // Routes swipe and drag events back to this activity, whose callbacks persist every
        // removal and reorder.
        this.dragListView.setDragListListener(this);
	}

    @Override
    public final void onResume() {
        super.onResume();

        // Picks the description by whether anything was loaded; persistFavorites repeats the same
        // choice after each change.
        if (this.favorites != null && this.favorites.size() > 0) {
            final TextView tv = findViewById(R.id.description);
            tv.setText(R.string.pref_appLinks_favorite_manage_description);
            return;
        }

        //empty list
        final TextView tv = findViewById(R.id.description);
        tv.setText(R.string.pref_appLinks_favorite_addNew_description);
    }

	@Override
	public final void onStop() {
        // Saves the current adapter order before the screen leaves the foreground.
        persistFavorites();

		super.onStop();
	}

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode,
									final Intent returnedIntent) {
		if (requestCode == ADDNEW_REQ_CODE)	{
			if (resultCode == RESULT_OK && returnedIntent != null) {
                try {
                    final String pkg = returnedIntent.getStringExtra("pkg");
                    final String cls = returnedIntent.getStringExtra("cls");
                    // The index AppListSingleSelection stored the app at, or -1 when the extra is
                    // missing, which rejects the result. It is the number of stored favorites, so
                    // with three favorites the new app is inserted at position 3, the end of the
                    // list.
                    final int slotId = returnedIntent.getIntExtra("id", -1);
                    if (-1 != slotId && pkg != null && cls != null) {
                        final AppListSingleSelection.AppSlot slot =
                                new AppListSingleSelection.AppSlot(nextSlotId, pkg, cls);
                        this.dragListView.getAdapter().addItem(slotId, slot);
                        ++nextSlotId;

                        // Rewrites every stored slot from the adapter order, which now includes
                        // the new item.
                        persistFavorites();
                    }
                } catch (final Exception ignored) {}
			}
        }
    }

	@Override
	public final boolean onCreateOptionsMenu(final Menu optionsMenu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.addnew, optionsMenu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		if (id == android.R.id.home) {
			setResult(RESULT_CANCELED);
			// Home cancels and goes back, then still falls through to the superclass call below.
			onBackPressed();
		} else if (id == R.id.addnew_menu) {
			final Intent appsSelectIntent = new Intent(this, AppListSingleSelection.class);
			// The picker's result arrives in onActivityResult under this request code.
			startActivityForResult(appsSelectIntent, ADDNEW_REQ_CODE);
            return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public final void onItemDragStarted(final int position) {

    }

    @Override
    public final void onItemDragging(final int itemPosition, final float x, final float y) {

    }

    @Override
    public final void onItemSwipeStarted(final ListSwipeItem item) {

    }

    @Override
    public final void onItemSwiping(final ListSwipeItem item, final float swipedPixels) {

    }

    @Override
    public final void onItemSwipeEnded(final ListSwipeItem item, final ListSwipeItem.SwipeDirection swipedDirection) {
        // Only a full left or right swipe removes an item; any other direction is ignored.
        if (ListSwipeItem.SwipeDirection.LEFT != swipedDirection &&
                ListSwipeItem.SwipeDirection.RIGHT != swipedDirection) {
            return;
        }

        // The row's tag is read as its AppSlot, and its current position is looked up because
        // drags may have moved it.
        final AppListSingleSelection.AppSlot slot = (AppListSingleSelection.AppSlot) item.getTag();

        int vp = this.dragListView.getAdapter().getPositionForItem(slot);
        this.dragListView.getAdapter().removeItem(vp);

        //save
        persistFavorites();
    }

    @Override
    public final void onItemDragEnded(final int fromPosition, final int toPosition) {
        //update persisted + widget
        persistFavorites();
    }

    /**
     * Writes the adapter's items, in order, into slots 0 upward, then clears the rest. Any
     * exception stops the remaining steps silently, including the widget refresh.
     */
    public final void persistFavorites() {
        try {
            //take the current order from the adapter
            this.favorites = this.dragListView.getAdapter().getItemList();

            //store entries
            int copied = 0;
            // copied advances only after both writes succeed, so a failing item does not leave a
            // gap; the next item reuses that index.
            for (final AppListSingleSelection.AppSlot item : this.favorites) {
                try {
                    AppLinksMode.setFavoritePackage(this, copied, item.packageName);
                    AppLinksMode.setFavoriteClass(this, copied, item.className);

                    ++copied;
                } catch (final Exception ignored) {}
            }

            //fill remaining ones with null
            while (copied < 6) {
                AppLinksMode.setFavoritePackage(this, copied, null);
                AppLinksMode.setFavoriteClass(this, copied, null);

                ++copied;
            }

            // App link data is refreshed before the widgets are asked to redraw.
            AppUsageService.updateAppLinks(this);

            //trigger update
            DigitalClockService.updateAllWidgets(this);

            if (this.favorites != null && this.favorites.size() > 0) {
                final TextView tv = findViewById(R.id.description);
                tv.setText(R.string.pref_appLinks_favorite_manage_description);
            } else {
                //empty list
                final TextView tv = findViewById(R.id.description);
                tv.setText(R.string.pref_appLinks_favorite_addNew_description);
            }
        } catch (final Exception ignored) {}
    }
}
