package app.core;

import android.database.DataSetObservable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Base class providing the adapter to populate pages inside of a {@link ViewPager}.
 */
public abstract class PagerAdapterBase extends PagerAdapter {
  public final DataSetObservable observable = new DataSetObservable();

  /**
   * Return the number of views available.
   */
  public abstract int getCount();

  /**
   * Create the page for the given position.
   *
   * @param container The containing View in which the page will be shown.
   * @param position  The page position to be instantiated.
   * @return Returns an Object representing the new page. This does not need to be a View, but can
   * be some other container of the page.
   * @deprecated Use {@link #createItem(ViewPager, int)} instead.
   */
  @Deprecated
  public Object instantiateItem(ViewPager container, int position) {
    // Subclasses must override either createItem or this method; with neither, creating a page
    // throws.
    throw new UnsupportedOperationException(
        "Required method instantiateItem was not overridden");
  }

  /**
   * Create the page for the given position. By default this delegates to
   * {@link #instantiateItem(ViewPager, int)}.
   *
   * @param container The containing View in which the page will be shown.
   * @param position  The page position to be instantiated.
   * @return Returns an Object representing the new page. This does not need to be a View, but can
   * be some other container of the page.
   */
  public Object createItem(ViewPager container, int position) {
    // Delegates to the deprecated method so that subclasses overriding only instantiateItem keep
    // working.
    return instantiateItem(container, position);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return createItem((ViewPager) container, position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    removeItem((ViewPager) container, position, object);
  }

  /**
   * Removes a page.
   *
   * @param container The containing View from which the page will be removed.
   * @param object    The same object that was returned by {@link #createItem(ViewPager, int)}.
   * @deprecated Use {@link #removeItem(ViewPager, int, Object)} instead.
   */
  @Deprecated
  public void removeItemLegacy(ViewPager container, Object object) {
    // Subclasses must override either removeItem or this method; with neither, removing a page
    // throws.
    throw new UnsupportedOperationException("Required method destroyItem was not overridden");
  }

  /**
   * Removes a page for the given position. By default this delegates to
   * {@link #removeItemLegacy(ViewPager, Object)}.
   *
   * @param container The containing View from which the page will be removed.
   * @param position  The page position to be removed.
   * @param object    The same object that was returned by {@link #createItem(ViewPager, int)}.
   */
  public void removeItem(ViewPager container, int position, Object object) {
    // The position is dropped here because the deprecated variant takes only the container and the
    // object.
    removeItemLegacy(container, object);
  }

  /**
   * Synchronizes on this adapter; no observers are notified here.
   */
  public final void notifyDataSetChanged() {
    synchronized (this) {
    }
  }

  /**
   * Returns true if the given view is associated with the given key object.
   *
   * @param view Page View to check for association with <code>object</code>
   * @param object Object to check for association with <code>view</code>
   * @return true if <code>view</code> is associated with the key object <code>object</code>
   */
  public abstract boolean isViewFromObject(View view, Object object);

  /**
   * Return a title representing the content in the page at {@code position}.
   *
   * @param position Position of the page requested
   * @return Title for this page, null by default
   */
  public CharSequence getPageTitle(int position) {
    // Pages have no title unless a subclass overrides this.
    return null;
  }

  /**
   * Returns the new position of the given item; the default implementation always returns -1.
   *
   * @param object Object representing an item, previously returned by a call to {@link
   *     #createItem(ViewPager, int)}.
   * @return the object's position
   */
  public int getItemPosition(Object object) {
    return -1;
  }
}
