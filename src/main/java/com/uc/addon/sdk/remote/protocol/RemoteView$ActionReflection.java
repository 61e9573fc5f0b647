/*
 * A remote-view action that finds a child view by id and calls a named one-argument method on it
 * through reflection, passing the stored value. It is built either from explicit arguments or from
 * a Parcel. writeToParcel writes the tag, view id, method name, value type and value, and the
 * Parcel constructor reads the same fields in the same order without the leading tag, so the two
 * must change together. The parameter class comes from RemoteView.getValueClass for the value
 * type, and apply calls nothing when the view, that class or the method is missing.
 */
package com.uc.addon.sdk.remote.protocol;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

public class RemoteView$ActionReflection extends RemoteView$Action
{

	public RemoteView$ActionReflection(RemoteView remoteview, int viewId, String methodName,
			int valueType, Object value)
	{
		super(remoteview);
		this.viewId = viewId;
		this.methodName = methodName;
		this.valueType = valueType;
		this.value = value;
	}

	public RemoteView$ActionReflection(RemoteView remoteview, Parcel parcel)
	{
		super(remoteview);
		viewId = parcel.readInt();
		methodName = parcel.readString();
		valueType = parcel.readInt();
		// The value is read with valueType, so valueType must be read first.
		value = RemoteView.readValue(parcel, valueType);
	}

	@Override
	protected final void initTag()
	{
		int state = stateB + 17;
		stateA = state % 128;
		// Tag 6 marks this action kind and is the first int writeToParcel emits.
		tag = 6;
		int state1 = stateB + 57;
		stateA = state1 % 128;
	}

	@Override
	public void apply(View view, ViewGroup viewgroup)
	{
		View view1 = view.findViewById(viewId);
		if (view1 == null)
		{
			decode('\u6f00', 10, 0).intern();
			decode('\0', 47, 10).intern();
		}
		else
		if (RemoteView.getValueClass(valueType) == null)
		{
			int state = stateA + 69;
			stateB = state % 128;
			decode('\u6f00', 10, 0).intern();
			decode('\u5c6b', 27, 57).intern();
			int state1 = stateB + 25;
			stateA = state1 % 128;
		}
		else
		{
			java.lang.Class class1 = view1.getClass();
			java.lang.reflect.Method method = null;
			try
			{
				// getMethod finds only public methods, inherited ones included, whose single
				// parameter type is exactly the class given for this value type.
				method = class1.getMethod(methodName, RemoteView.getValueClass(valueType));
			}
			catch (NoSuchMethodException nosuchmethodexception)
			{
				decode('\u6f00', 10, 0).intern();
				decode('\u8778', 6, 84).intern();
				decode('\u1270', 22, 90).intern();
				decode('\uf5a0', 1, 112).intern();
				decode('\ub44b', 1, 113).intern();
			}
			// method stays null when the lookup failed, so the invoke is skipped.
			if (method != null)
				try
				{
					method.invoke(view1, new Object[] { value });
				}
				catch (Exception exception)
				{
					// Failures raised by the invoked method are printed and swallowed, so apply
					// still returns normally.
					exception.printStackTrace();
				}
			return;
		}
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		int state = stateA + 53;
		stateB = state % 128;
		parcel.writeInt(tag);
		parcel.writeInt(viewId);
		parcel.writeString(methodName);
		parcel.writeInt(valueType);
		// The value goes last and uses valueType, matching the read order in the Parcel
		// constructor.
		RemoteView.writeValue(parcel, value, valueType, flags);
		int state1 = stateA + 119;
		stateB = state1 % 128;
	}

	// Decodes a string from the character table, xor-ing each entry with the keys.
	private static String decode(char key, int length, int offset)
	{
		int state = stateA + 119;
		stateB = state % 128;
		char[] chars;
		int index;
		if (state % 2 == 0)
		{
			chars = new char[length];
			index = 1;
		}
		else
		{
			chars = new char[length];
			index = 0;
		}
		while (index < length)
		{
			int state1 = stateB + 117;
			stateA = state1 % 128;
			chars[index] = (char) (int) (charset[offset + index] ^ index * keyLong ^ key);
			index++;
		}
		return new String(chars);
	}

	private int viewId;

	private String methodName;

	private int valueType;

	private Object value;

	private static long keyLong = -3152930746064055325L;

	private static char[] charset = {};

	private static int stateA = 0;
	private static int stateB = 1;

}
