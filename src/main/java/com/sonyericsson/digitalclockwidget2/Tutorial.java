/*
 * Walks the user through the widget in a swipeable three-page tutorial. onCreate clears the run
 * flag in the settings store, reads the optional EXTRA_PAGE start page, and wires a ViewPager to
 * the inner PageAdapter and a circle indicator. PageAdapter inflates and fills every page once in
 * its constructor and keeps them in the activity's pages list. Paging then only attaches and
 * detaches those same views instead of rebuilding them.
 */
package com.sonyericsson.digitalclockwidget2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import app.core.PagerAdapterBase;
import app.core.UpgradeHelper;

public class Tutorial extends Activity
{
    public PageAdapter adapter;
    public ViewPager pager;
    public CirclePageIndicator pageIndicator;
    public ArrayList<RelativeLayout> pages;
    public int startPage = 0;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setTheme(UpgradeHelper.isLightThemeEnabled(this) ? R.style.AppThemeTutorialLight : R.style.AppThemeTutorial);
		super.onCreate(savedInstanceState);
		// The run flag is written as soon as the tutorial opens, before any page is viewed.
		SharedPreferences.Editor et = getSharedPreferences("settings", MODE_PRIVATE).edit();
		et.putBoolean("run", false);
		et.apply();
		
		// Falls back to page 0 when reading the intent throws. A missing extra also gives 0.
		try { startPage = getIntent().getIntExtra("EXTRA_PAGE", 0); }
		catch (Exception e) { startPage = 0; }
		
		// pages must exist before the adapter is built, because the PageAdapter constructor fills
		// this list.
		pages = new ArrayList<RelativeLayout>();
		adapter = new PageAdapter();
		
		setContentView(R.layout.tutorial_interface);
		pager = (ViewPager) findViewById(android.R.id.list);
		pager.setAdapter(adapter);
		pageIndicator = (CirclePageIndicator) findViewById(android.R.id.button2);
		pageIndicator.setViewPager(pager);
		// Converts 4 dp to pixels for the indicator dots. At a density of 2.0 this gives an 8 px
		// radius.
		float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
	    pageIndicator.setRadius(radius);
		// Passing false jumps straight to the start page without a scroll animation.
		pager.setCurrentItem(startPage, false);
	}
	
	@Override
	public final void onStart() {
		
		super.onStart();
		try {
			// The event is logged on every start, so returning to the tutorial logs it again.
			// Analytics failures are ignored.
			FirebaseAnalytics.getInstance(this).logEvent("tutorial_begin", null);
		} catch (Exception e) { }
	}
	
	@Override
	public final void onStop() {
		super.onStop();
	}
	
	
	
	/**
	 * Adapter over the pre-built pages list. Its page count is fixed at pageCount.
	 */
	public final class PageAdapter extends PagerAdapterBase {

    	public final int pageCount = 3;
    	public final Tutorial tutorial = Tutorial.this;
    	
    	public PageAdapter() {
			for (int i = 0; i < pageCount; i++) {
				pages.add((RelativeLayout) LayoutInflater.from(Tutorial.this).inflate(R.layout.tutorial_page, null));
			}
			
			// The counter starts at 1, so the three pages take cases 1, 2 and 3 in order. These
			// are the how-to page, the add-widget page, and the settings page with the close
			// button.
			int i = 1;
			for (RelativeLayout page : pages) {
				TextView title = (TextView)page.findViewById(android.R.id.text2);
				TextView message = (TextView)page.findViewById(android.R.id.text1);
				TextView message2 = (TextView)page.findViewById(android.R.id.custom);
				ImageView image = (ImageView)page.findViewById(android.R.id.icon);
				Button button = (Button)page.findViewById(android.R.id.button1);
				
				switch (i) {
					case 0: {
						ScrollView scrollView = (ScrollView) page.findViewById(android.R.id.content);
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
						lp.addRule(RelativeLayout.CENTER_VERTICAL);
						page.updateViewLayout(scrollView, lp);
						title.setVisibility(View.GONE);
						message.setText(String.format(
							getString(R.string.tutorial_welcome),
							getString(R.string.app_name2)));
						message.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
						image.setImageResource(R.mipmap.digitalclock_widget_icon);
						break;
					}
					case 1: {
						title.setText(String.format(
							getString(R.string.tutorial_howtoTitle),
							getString(R.string.app_name2)));
						// The formatted string carries HTML markup, which Html.fromHtml renders
						// after the app name is inserted.
						message.setText(Html.fromHtml(
							String.format(getString(R.string.tutorial_howtoMsg),
							getString(R.string.app_name2))));
						image.setImageResource(R.drawable.tutorial_home);
						break;
					}
					case 2: {
						title.setText(String.format(
							getString(R.string.tutorial_addTitle),
							getString(R.string.app_name2)));
						message.setText(Html.fromHtml(
							String.format(getString(R.string.tutorial_addMsg),
							getString(R.string.w_name_small),
							getString(R.string.w_name_big))));
						message2.setText(Html.fromHtml(
							String.format(getString(R.string.tutorial_addMsg2),
							getString(R.string.w_name_small),
							getString(R.string.w_name_big))));
						// Only this page makes the second message view visible.
						message2.setVisibility(View.VISIBLE);
						image.setImageResource(R.drawable.tutorial_add);
						break;
					}
					case 3: {
						title.setText(getString(R.string.tutorial_settingsTitle));
						message.setText(Html.fromHtml(String.format(getString(R.string.tutorial_settingsMsg),
							getString(R.string.app_name2))));
						image.setImageResource(R.drawable.tutorial_settings);
						// The close button is shown only on the last page. Other pages keep the
						// visibility set by the layout.
						button.setVisibility(View.VISIBLE);
						button.setOnClickListener(new TutorialCloseListener(this));
						break;
					}
					default:
						break;
				}
				i++;
			}
		}

    	@Override
		public final Object instantiateItem(ViewPager container, int pos) {
    		RelativeLayout page = pages.get(pos);
			View oView = page;
			// Pages stay attached between calls, and adding a view that already has a parent
			// throws. The page is therefore added only when it is not already in this container.
			if (!container.equals(oView.getParent())) container.addView(oView);
    		return oView;
		}
		
		@Override public final int getCount() {return pageCount;}

		@Override
		public final boolean isViewFromObject(View oP, Object oO) { return oP == (View)oO; }

		@Override
		public final void removeItemLegacy(ViewPager container, Object object) {
			// This only detaches the view. The page stays in pages and instantiateItem adds it
			// back.
			container.removeView((RelativeLayout) object);
		}
	}
}
