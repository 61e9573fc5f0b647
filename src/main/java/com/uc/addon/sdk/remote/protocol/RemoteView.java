package com.uc.addon.sdk.remote.protocol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 插件描述的视图操作列表: 经 Parcel 交给浏览器, 由浏览器作用到它的视图上
 */
public class RemoteView implements Parcelable {
	// 值类型
	public static final int BOOLEAN = 1;
	public static final int BYTE = 2;
	public static final int SHORT = 3;
	public static final int INT = 4;
	public static final int LONG = 5;
	public static final int FLOAT = 6;
	public static final int DOUBLE = 7;
	public static final int CHAR = 8;
	public static final int STRING = 9;
	public static final int CHAR_SEQUENCE = 10;
	public static final int URI = 11;
	public static final int BITMAP = 12;
	public static final int BUNDLE = 13;
	public static final int INTENT = 14;

	Context host;
	private final ArrayList<RemoteView$Action> actions = new ArrayList<>();
	private final SparseArray<Object> values = new SparseArray<>();

	public RemoteView(Context host) {
		this.host = host;
	}

	RemoteView(Parcel parcel) {
		int count = parcel.readInt();
		for (int i = 0; i < count; i++) {
			int tag = parcel.readInt();
			switch (tag) {
			case 0:
				actions.add(new RemoteView$ActionSetOnClick(this, parcel));
				break;
			case 1:
				actions.add(new RemoteView$ActionSetOnLongClick(this, parcel));
				break;
			case 4:
				actions.add(new RemoteView$ActionSetEmptyView(this, parcel));
				break;
			case 5:
				actions.add(new RemoteView$ActionSetDrawableParameters(this, parcel));
				break;
			case 6:
				actions.add(new RemoteView$ActionReflection(this, parcel));
				break;
			case 7:
				actions.add(new RemoteView$ActionReflectionWithoutParams(this, parcel));
				break;
			case 8:
				actions.add(new RemoteView$ActionSetBaseObjectValue(this, parcel));
				break;
			default:
				throw new IllegalArgumentException("unknown action " + tag);
			}
		}
	}

	public void addAction(RemoteView$Action action) {
		actions.add(action);
	}

	public void apply(View rootView, ViewGroup parent) throws UnsupportedEncodingException {
		for (RemoteView$Action action : actions) {
			action.apply(rootView, parent);
		}
	}

	void setValue(int key, Object value) {
		values.put(key, value);
	}

	public Object getValue(int key) {
		return values.get(key);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(actions.size());
		for (RemoteView$Action action : actions) {
			action.writeToParcel(parcel, flags);
		}
	}

	public static final Parcelable.Creator<RemoteView> CREATOR = new Parcelable.Creator<RemoteView>() {
		@Override
		public RemoteView createFromParcel(Parcel parcel) {
			return new RemoteView(parcel);
		}

		@Override
		public RemoteView[] newArray(int size) {
			return new RemoteView[size];
		}
	};

	static Class<?> getValueClass(int valueType) {
		switch (valueType) {
		case BOOLEAN: return boolean.class;
		case BYTE: return byte.class;
		case SHORT: return short.class;
		case INT: return int.class;
		case LONG: return long.class;
		case FLOAT: return float.class;
		case DOUBLE: return double.class;
		case CHAR: return char.class;
		case STRING: return String.class;
		case CHAR_SEQUENCE: return CharSequence.class;
		case URI: return Uri.class;
		case BITMAP: return Bitmap.class;
		case BUNDLE: return Bundle.class;
		case INTENT: return Intent.class;
		default: return null;
		}
	}

	static Object readValue(Parcel parcel, int valueType) {
		switch (valueType) {
		case BOOLEAN: return parcel.readInt() != 0;
		case BYTE: return parcel.readByte();
		case SHORT: return (short) parcel.readInt();
		case INT: return parcel.readInt();
		case LONG: return parcel.readLong();
		case FLOAT: return parcel.readFloat();
		case DOUBLE: return parcel.readDouble();
		case CHAR: return (char) parcel.readInt();
		case STRING: return parcel.readString();
		case CHAR_SEQUENCE: return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
		case URI: return parcel.readInt() != 0 ? Uri.CREATOR.createFromParcel(parcel) : null;
		case BITMAP: return parcel.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(parcel) : null;
		case BUNDLE: return parcel.readBundle(RemoteView.class.getClassLoader());
		case INTENT: return parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
		default: return null;
		}
	}

	static void writeValue(Parcel parcel, Object value, int valueType, int flags) {
		switch (valueType) {
		case BOOLEAN: parcel.writeInt((Boolean) value ? 1 : 0); break;
		case BYTE: parcel.writeByte((Byte) value); break;
		case SHORT: parcel.writeInt((Short) value); break;
		case INT: parcel.writeInt((Integer) value); break;
		case LONG: parcel.writeLong((Long) value); break;
		case FLOAT: parcel.writeFloat((Float) value); break;
		case DOUBLE: parcel.writeDouble((Double) value); break;
		case CHAR: parcel.writeInt((Character) value); break;
		case STRING: parcel.writeString((String) value); break;
		case CHAR_SEQUENCE: TextUtils.writeToParcel((CharSequence) value, parcel, flags); break;
		case BUNDLE: parcel.writeBundle((Bundle) value); break;
		case URI:
		case BITMAP:
		case INTENT:
			if (value != null) {
				parcel.writeInt(1);
				((Parcelable) value).writeToParcel(parcel, flags);
			} else {
				parcel.writeInt(0);
			}
			break;
		default:
			break;
		}
	}
}
