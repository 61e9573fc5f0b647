/*
 * A remote-view action that finds a child view by id and calls a public no-argument method of the
 * given name on it through reflection. The Parcel form is the tag, then the view id and method
 * name, and the Parcel constructor reads those two fields in that order. If the view or the method
 * is missing, apply returns without calling anything. decode turns characters into a string pair
 * by pair through a grid lookup built on BlockTransform, in which each pair's row and column
 * relation picks the substitution rule.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import cipher.BlockTransform;

public class RemoteView$ActionReflectionWithoutParams extends
		RemoteView$Action {

	public RemoteView$ActionReflectionWithoutParams(RemoteView remoteview,
			int viewId, String methodName) {
		super(remoteview);
		this.viewId = viewId;
		this.methodName = methodName;
	}

	public RemoteView$ActionReflectionWithoutParams(RemoteView remoteview,
			Parcel parcel) {
		super(remoteview);
		viewId = parcel.readInt();
		methodName = parcel.readString();
	}

	@Override
	protected final void initTag() {
		int state = stateA + 23;
		stateB = state % 128;
		// Tag 7 marks this action kind and is written first by writeToParcel.
		tag = 7;
		int state1 = stateB + 15;
		stateA = state1 % 128;
	}

	@Override
	public void apply(View view, ViewGroup viewgroup) {
		int state = stateA + 27;
		stateB = state % 128;
		View view1;
		if (state % 2 == 0) {
			view1 = view.findViewById(viewId);
			((RemoteView$ActionReflectionWithoutParams) null).superHashCode();
		} else {
			view1 = view.findViewById(viewId);
		}
		if (view1 == null) {
			int state1 = stateA + 87;
			stateB = state1 % 128;
			decode(10, "", (byte) 56).intern();
			decode(60, "", (byte) 54).intern();
		} else {
			java.lang.Class class1 = view1.getClass();
			java.lang.reflect.Method method = null;

			try {
				// An empty parameter-type array selects only the zero-argument overload of the
				// name.
				method = class1.getMethod(methodName, new Class[0]);
			} catch (NoSuchMethodException nosuchmethodexception) {
				decode(10, "", (byte) 56).intern();
				decode(6, "", (byte) 117).intern();
				decode(22, "", (byte) 114).intern();
				decode(2, "", (byte) 95).intern();
			}
			if (method != null) {
				try {
					// Exceptions thrown by the invoked method are printed and swallowed instead of
					// propagating.
					method.invoke(view1, new Object[0]);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				return;
			}
		}
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		int state = stateB + 89;
		stateA = state % 128;
		parcel.writeInt(tag);
		parcel.writeInt(viewId);
		parcel.writeString(methodName);
		int state1 = stateA + 125;
		stateB = state1 % 128;
	}

	// Decodes the given characters pairwise through the character grid.
	private static String decode(int length, String s, byte offset) {
		char[] chars = null;
		if (s != null) {
			chars = s.toCharArray();
		}
		// Reads the static grid table and key into locals once per call.
		char[] localTable = table;
		char localKey = keyChar;
		char[] result = new char[length];
		// An odd length leaves one trailing character that has no partner. It is shifted down by
		// offset on its own and the count is reduced, so the pair loop sees an even length. For
		// example, with length 5, result[4] comes from chars[4], and the loop handles 0-1 and 2-3.
		if (length % 2 != 0) {
			length--;
			result[length] = (char) (chars[length] - offset);
		}
		if (length > 1) {
			int state = stateA + 41;
			stateB = state % 128;
			int index = 0;
			while (index < length) {
				char first = chars[index];
				char second = chars[index + 1];
				// Two identical characters occupy one grid cell, so no row or column rule applies
				// and each is simply shifted down by offset.
				if (first == second) {
					result[index] = (char) (first - offset);
					result[index + 1] = (char) (second - offset);
				} else {
					int firstColumn = BlockTransform.columnOf(first, localKey);
					int firstRow = BlockTransform.rowOf(first, localKey);
					int secondColumn = BlockTransform.columnOf(second, localKey);
					int secondRow = BlockTransform.rowOf(second, localKey);
					// Same row: each column is shifted while the row is kept, and the new cell's
					// index is looked up in the table.
					if (firstRow == secondRow) {
						int shiftedFirst = BlockTransform.shift(firstColumn, localKey);
						int shiftedSecond = BlockTransform.shift(secondColumn, localKey);
						int firstIndex = BlockTransform.indexOf(shiftedFirst, firstRow, localKey);
						int secondIndex = BlockTransform.indexOf(shiftedSecond, secondRow, localKey);
						result[index] = localTable[firstIndex];
						result[index + 1] = localTable[secondIndex];
					} else if (firstColumn == secondColumn) {
						int state1 = stateB + 97;
						stateA = state1 % 128;
						int shiftedFirst = BlockTransform.shift(firstRow, localKey);
						int shiftedSecond = BlockTransform.shift(secondRow, localKey);
						int firstIndex = BlockTransform.indexOf(firstColumn, shiftedFirst, localKey);
						int secondIndex = BlockTransform.indexOf(secondColumn, shiftedSecond, localKey);
						result[index] = localTable[firstIndex];
						result[index + 1] = localTable[secondIndex];
					} else {
						int firstIndex = BlockTransform.indexOf(firstColumn, secondRow, localKey);
						int secondIndex = BlockTransform.indexOf(secondColumn, firstRow, localKey);
						result[index] = localTable[firstIndex];
						result[index + 1] = localTable[secondIndex];
					}
				}
				// The loop advances by two because each step writes a pair of result characters.
				index += 2;
				int state2 = stateB + 69;
				stateA = state2 % 128;
				if (state2 % 2 != 0) {
					((RemoteView$ActionReflectionWithoutParams) null).superHashCode();
				}
			}
		}
		return new String(result);
	}

	private int superHashCode() {
		return super.hashCode();
	}

	private int viewId;

	private String methodName;

	private static char keyChar = '\006';

	private static char[] table = {};

	private static int stateA = 0;
	private static int stateB = 1;

}
