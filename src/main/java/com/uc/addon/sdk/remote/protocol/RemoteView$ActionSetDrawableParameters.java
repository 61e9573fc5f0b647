/*
 * An action that adjusts one drawable of a child view found by id: the view's background, or the
 * image drawable of an ImageView. Alpha, color filter and level are each applied only when they
 * are not -1, so -1 means leave that setting unchanged, and the color filter also needs a non-null
 * tint mode. The Parcel layout is tag, view id, background flag, alpha, color filter, a presence
 * int followed by the mode name when a mode is set, then level. The Parcel constructor reads that
 * layout back without the tag.
 */
package com.uc.addon.sdk.remote.protocol;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;

public class RemoteView$ActionSetDrawableParameters extends RemoteView$Action
{

	public RemoteView$ActionSetDrawableParameters(RemoteView remoteview, int viewId,
			boolean targetBackground, int alpha, int colorFilter, PorterDuff.Mode tintMode, int level)
	{
		super(remoteview);
		this.viewId = viewId;
		this.targetBackground = targetBackground;
		this.alpha = alpha;
		this.colorFilter = colorFilter;
		this.tintMode = tintMode;
		this.level = level;
	}

	public RemoteView$ActionSetDrawableParameters(RemoteView remoteview,
			Parcel parcel)
	{
		super(remoteview);
		viewId = parcel.readInt();
		boolean flag;
		// Any non-zero int is read as true.
		if (parcel.readInt() != 0)
			flag = true;
		else
			flag = false;
		targetBackground = flag;
		alpha = parcel.readInt();
		colorFilter = parcel.readInt();
		boolean flag1;
		if (parcel.readInt() != 0)
			flag1 = true;
		else
			flag1 = false;
		// The presence int decides whether a mode-name string follows. When it is 0 no string is
		// read, which keeps the following level read aligned.
		if (flag1)
			tintMode = PorterDuff.Mode.valueOf(parcel.readString());
		else
			tintMode = null;
		level = parcel.readInt();
	}

	@Override
	protected final void initTag()
	{
		int state = stateA + 53;
		stateB = state % 128;
		// Tag 5 marks this action kind.
		tag = 5;
		int state1 = stateB + 41;
		stateA = state1 % 128;
	}

	@Override
	public void apply(View view, ViewGroup viewgroup)
			throws UnsupportedEncodingException
	{
		View view1 = view.findViewById(viewId);
		if (view1 == null)
		{
			decode(null, null, 127, "").intern();
			decode(null, null, 127, "").intern();
		}
		else
		{
			Drawable drawable = null;
			// targetBackground takes precedence. When it is false and the view is not an
			// ImageView, drawable stays null and nothing is changed.
			if (targetBackground)
			{
				int state = stateB + 75;
				stateA = state % 128;
				drawable = view1.getBackground();
			}
			else if (view1 instanceof ImageView)
			{
				drawable = ((ImageView) view1).getDrawable();
				int state = stateA + 37;
				stateB = state % 128;
			}
			if (drawable != null)
			{
				// -1 is the sentinel for leaving alpha as it is.
				if (alpha != -1)
				{
					int state = stateA + 111;
					stateB = state % 128;
					drawable.setAlpha(alpha);
				}
				if (colorFilter != -1)
				{
					int i = stateA + 1;
					stateB = i % 128;
					if (i % 2 == 0)
						;
					if (tintMode != null)
					{
						// The colorFilter int is passed as the color, combined with the tint mode
						// as the blending rule.
						drawable.setColorFilter(colorFilter, tintMode);
					}
				}
				// As with alpha, a level of -1 leaves the drawable's level untouched.
				if (level != -1)
					drawable.setLevel(level);
			}
		}
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		int state = stateA + 89;
		stateB = state % 128;
		parcel.writeInt(tag);
		parcel.writeInt(viewId);
		int backgroundFlag;
		if (targetBackground)
		{
			int state1 = stateB + 53;
			stateA = state1 % 128;
			if (state1 % 2 != 0)
				backgroundFlag = 0;
			else
				backgroundFlag = 1;
		} else
		{
			backgroundFlag = 0;
		}
		parcel.writeInt(backgroundFlag);
		parcel.writeInt(alpha);
		parcel.writeInt(colorFilter);
		// Writes 1 followed by the mode name, or just 0, which matches the presence check in the
		// Parcel constructor.
		if (tintMode != null)
		{
			int state2 = stateA + 61;
			stateB = state2 % 128;
			parcel.writeInt(1);
			parcel.writeString(tintMode.toString());
		} else
		{
			parcel.writeInt(0);
		}
		// Level is written last, matching the read order.
		parcel.writeInt(level);
	}

	private static boolean flagB = true;

	private static boolean flagA = true;

	// Decodes a string by looking up each reversed code in the character table.
	private static String decode(int[] codes, String s, int offset, String encoded)
			throws UnsupportedEncodingException
	{
		byte[] bytes = null;
		if (encoded != null)
		{
			int state = stateB + 47;
			stateA = state % 128;
			// ISO-8859-1 turns each char into exactly one byte, so bytes.length equals the string
			// length.
			bytes = encoded.getBytes("ISO-8859-1");
			if (state % 2 != 0)
				((RemoteView$ActionSetDrawableParameters) null).superHashCode();
		}
		char[] chars = null;
		if (s != null)
			chars = s.toCharArray();
		char[] localTable = table;
		int localOffset = offsetKey;
		// flagB selects the byte path, flagA the char path, and the int array is used only when
		// both are false. Both flags start as true.
		if (flagB)
		{
			int state = stateB + 67;
			stateA = state % 128;
			int length = bytes.length;
			char[] result = new char[length];
			int index;
			if (state % 2 != 0)
				index = 1;
			else
				index = 0;
			while (index < length)
			{
				int state1 = stateA + 13;
				stateB = state1 % 128;
				if (state1 % 2 == 0)
				{
					result[index] = (char) (localTable[bytes[length | index] * offset] - localOffset);
					index += 31;
				}
				else
				{
					result[index] = (char) (localTable[bytes[length - 1 - index] + offset] - localOffset);
					index++;
				}
			}
			return new String(result);
		}
		if (flagA)
		{
			int length = chars.length;
			char[] result = new char[length];
			for (int i = 0; i < length; i++)
			{
				int state = stateA + 91;
				stateB = state % 128;
				// Characters are taken from the end, so the output is reversed before the table
				// lookup. For example, with length 3, result[0] comes from chars[2].
				result[i] = (char) (localTable[chars[length - 1 - i] - offset] - localOffset);
			}
			return new String(result);
		}
		int length = codes.length;
		char[] result = new char[length];
		for (int i = 0; i < length; i++)
			result[i] = (char) (localTable[codes[length - 1 - i] - offset] - localOffset);
		return new String(result);
	}

	private int superHashCode()
	{
		return super.hashCode();
	}

	private int viewId;

	private boolean targetBackground;

	private int alpha;

	private int colorFilter;

	private PorterDuff.Mode tintMode;

	private int level;

	private static int offsetKey = 277;

	private static char table[] = {};

	private static int stateA = 0;

	private static int stateB = 1;
}
