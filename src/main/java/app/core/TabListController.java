/*
 * Links a list of page titles to the settings ViewPager. A tapped row's position is used directly
 * as the page index, so the list must keep TAB_TITLES' order.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sonyericsson.digitalclockwidget2.Info;
import com.sonyericsson.digitalclockwidget2.R;

/** The tab list beside the settings pager (wide layouts): a tap shows that page. */
public final class TabListController implements AdapterView.OnItemClickListener {
    /** Titles of the seven settings pages, in pager order. */
    public static final int[] TAB_TITLES = {R.string.pref_section_general, R.string.pref_section_fontSettings,
            R.string.pref_section_weather, R.string.pref_section_applinks, R.string.pref_section_taps,
            R.string.pref_section_secondary, R.string.pref_section_help};

    /**
     * Both fields are set by the activity after construction. While the activity or its pager is
     * null, taps are ignored.
     */
    public ListView listView;
    public Info activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity != null && activity.viewPager != null) {
            // Scrolls smoothly to the page. Positions 0 to 6 match the seven titles, so a tap on
            // the third row, weather, opens page 2.
            activity.viewPager.setCurrentItem(position, true);
        }
    }
}
