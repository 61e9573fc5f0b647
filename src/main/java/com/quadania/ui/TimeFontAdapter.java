/*
 * Builds one row of the time font chooser for each label, reading the row's fonts, checked state
 * and badges from parallel lists and from state held by the owning TimeFontPreference. A row view
 * is inflated once, its child views are cached in an ItemViewHolder stored as the view's tag, and
 * recycled rows reuse that holder. The font is applied in one of two ways. Below API 26, or when
 * TimeFontPreference.isFontSupported is set, it uses the Typeface lists. Otherwise it uses bold or
 * regular text-appearance resources. Every visible state is set again on each call, so a recycled
 * row never shows the previous row's badges or selection.
 */
package com.quadania.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sonyericsson.digitalclockwidget2.R;

import java.util.ArrayList;

/**
 * Displays list of time fonts.
 */
public final class TimeFontAdapter extends BaseAdapter {

  /**
   * Supplies the context used to inflate rows, plus the per-row flags infoAvailable and fontFlags.
   */
  public final TimeFontPreference owner;
  public final CharSequence[] labels;
  /**
   * Indexed by row position, in parallel with labels. Only the Typeface path reads these lists,
   * and there each must have at least getCount() entries.
   */
  public final ArrayList primaryTypefaces;
  public final ArrayList secondaryTypefaces;
  /**
   * Chooses between the bold and regular style lists on the text-appearance path (API 26+ without
   * font support).
   */
  public final boolean primaryBold;
  public final boolean secondaryBold;
  public final String previewText;
  /**
   * Position whose radio button is checked; a value outside 0..count-1 leaves every radio
   * unchecked.
   */
  public final int selectedIndex;

  public TimeFontAdapter(TimeFontPreference owner, CharSequence[] labels, ArrayList primaryTypefaces, ArrayList secondaryTypefaces, boolean primaryBold, boolean secondaryBold, String previewText, int selectedIndex) {
    this.owner = owner;
    this.labels = labels;
    this.primaryTypefaces = primaryTypefaces;
    this.secondaryTypefaces = secondaryTypefaces;
    this.primaryBold = primaryBold;
    this.secondaryBold = secondaryBold;
    this.previewText = previewText;
    this.selectedIndex = selectedIndex;
  }

  /**
   * The labels array alone decides the row count, so the other lists must match its length.
   */
  public final int getCount() {
    return labels.length;
  }

  /**
   * There is no item object; getView reads each row straight from the parallel lists by position.
   */
  public final Object getItem(int position) {
    return null;
  }

  /**
   * The id is the position itself.
   */
  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {

    final TimeFontPreference owner = this.owner;

    final TimeFontPreference.ItemViewHolder holder;

    if (convertView == null) {
      // The cast requires the owner's context to be an Activity; any other context throws here.
      final LayoutInflater inflater = ((Activity) owner.getContext()).getLayoutInflater();

      // The static smallMinutes flag picks the layout variant. Recycled views keep the layout they
      // were inflated with.
      convertView = inflater.inflate(TimeFontPreference.smallMinutes ? R.layout.preference_image_list_preference_small_minutes : R.layout.preference_image_list_preference, parent, false);

      holder = new TimeFontPreference.ItemViewHolder();
      holder.title = (TextView) convertView.findViewById(R.id.il_txt0);
      holder.summary = (TextView) convertView.findViewById(R.id.il_txt);
      holder.radio = (RadioButton) convertView.findViewById(R.id.ckbox);
      holder.divider = convertView.findViewById(R.id.premiumBadge);
      holder.footer = convertView.findViewById(R.id.systemBadge2);
      holder.row = (RelativeLayout) convertView.findViewById(R.id.parent);
      holder.container = (LinearLayout) convertView.findViewById(R.id.main);
      holder.content = (LinearLayout) convertView.findViewById(R.id.main__2);

      // Storing the holder lets the else branch skip findViewById; it relies on every convertView
      // having come from this branch.
      convertView.setTag(holder);
    } else {
      holder = (TimeFontPreference.ItemViewHolder) convertView.getTag();
    }

    if ((Build.VERSION.SDK_INT < 26) || (TimeFontPreference.isFontSupported)) {
      holder.title.setTypeface((Typeface) primaryTypefaces.get(position));
      holder.summary.setTypeface((Typeface) secondaryTypefaces.get(position));
    } else {
      // Picks the bold or regular list from fontStyles and takes this row's text-appearance
      // resource from it. The title and the summary choose their weight independently.
      holder.title.setTextAppearance(((primaryBold) ? TimeFontPreference.fontStyles.bold : TimeFontPreference.fontStyles.regular).get(position));
      holder.summary.setTextAppearance(((secondaryBold) ? TimeFontPreference.fontStyles.bold : TimeFontPreference.fontStyles.regular).get(position));
    }

    // Every row shows the same preview text; only its font differs.
    holder.summary.setText(previewText);
    holder.radio.setChecked(position == selectedIndex);

    // Positions strictly after firstBoldIndex show the divider badge when the owner's
    // infoAvailable is false. INVISIBLE keeps the badge's space, so rows stay aligned.
    if ((position > TimeFontPreference.firstBoldIndex) && (!owner.infoAvailable)) {
      holder.divider.setVisibility(View.VISIBLE);
    } else {
      holder.divider.setVisibility(View.INVISIBLE);
    }

    if ((Build.VERSION.SDK_INT < 26) || (TimeFontPreference.isFontSupported)) {
      boolean isSystemFont = false;
      // fontFlags works as a bitmask with one bit per position, for positions 0 to 16. For
      // example, with fontFlags 0b101 the rows at positions 0 and 2 are marked and position 1 is
      // not.
      if ((position <= 16) && (((1 << position) & owner.fontFlags) != 0)) {
        isSystemFont = true;
      }

      holder.footer.setVisibility(isSystemFont ? View.VISIBLE : View.INVISIBLE);
      // Marked rows get a fixed ARGB background; unmarked rows get 0, which is fully transparent.
      holder.row.setBackgroundColor(isSystemFont ? 570474405 : 0);
    }

    // Exactly one of the two blocks is visible in each row. The row at lastBuiltinIndex shows the
    // alternate content block instead of the normal container.
    if (TimeFontPreference.lastBuiltinIndex == position) {
      holder.container.setVisibility(View.GONE);
      holder.content.setVisibility(View.VISIBLE);
    } else {
      holder.container.setVisibility(View.VISIBLE);
      holder.content.setVisibility(View.GONE);
    }

    return convertView;
  }
}
