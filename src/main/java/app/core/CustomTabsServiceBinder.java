/*
 * Defines a Binder interface for a custom-tabs style service, with a Stub that unpacks incoming
 * transactions and a Proxy that packs outgoing calls. Both sides identify themselves by DESCRIPTOR
 * and tie each method to a fixed transaction code from 2 to 14, so a code changed on one side must
 * change on the other. Nullable Uri and Bundle values travel through ParcelUtils as a presence
 * flag followed by the payload. Each Proxy call is synchronous: it writes the interface token and
 * arguments, transacts, rethrows any remote exception, then reads the reply.
 */
package app.core;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsServiceBinder extends IInterface {

	/**
	 * Resolves to "android.support.customtabs.ICustomTabsService"; the Stub checks it on incoming
	 * calls and the Proxy writes it first in every request.
	 */
	public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace( '$', '.' );

	/**
	 * Null-aware Parcelable helpers shared by Stub and Proxy; the writer and reader must stay
	 * symmetric.
	 */
	class ParcelUtils {

		/**
		 * Reads the int flag that writeParcelable wrote: 0 means null and nothing more is read,
		 * any other value lets the creator unpack the object from the bytes that follow.
		 */
		public static Object readParcelable( Parcel parcel, Parcelable.Creator creator ) {
			return parcel.readInt() != 0 ? creator.createFromParcel( parcel ) : null;
		}

		/**
		 * Writes 1 and then the object, or only 0 for null, so the reader can restore a null; i is
		 * passed on unchanged as the writeToParcel flags.
		 */
		public static void writeParcelable( Parcel parcel, Parcelable parcelable, int i ) {
			if ( parcelable != null ) {
				parcel.writeInt( 1 );
				parcelable.writeToParcel( parcel, i );
			} else {
				parcel.writeInt( 0 );
			}
		}
	}

	boolean mayLaunchUrl( MainThreadStub tag, Uri uri ) throws RemoteException;

	Bundle runCommand() throws RemoteException;

	boolean isFeatureAvailable() throws RemoteException;

	boolean validateRelationship( MainThreadStub tag, Uri uri, Bundle bundle ) throws RemoteException;

	boolean checkUriRelation() throws RemoteException;

	boolean submitUriList() throws RemoteException;

	boolean registerCallback( MainThreadStub tag ) throws RemoteException;

	int sendMessage( MainThreadStub tag, String str, Bundle bundle ) throws RemoteException;

	boolean attachSecondaryBinder() throws RemoteException;

	boolean updateWithBundle() throws RemoteException;

	boolean transferUri() throws RemoteException;

	boolean prepare() throws RemoteException;

	boolean registerCallbackWithExtras( MainThreadStub tag, Bundle bundle ) throws RemoteException;

	/**
	 * Service-side base: a subclass supplies the thirteen interface methods, and onTransact maps
	 * each transaction code to one of them, writing a no-exception header before the result.
	 */
	abstract class Stub extends Binder implements CustomTabsServiceBinder {

		public static final int DEFAULT_VALUE = 0;

		/**
		 * attachInterface registers this object under DESCRIPTOR, so a caller in the same process
		 * can get it back directly through queryLocalInterface instead of a Proxy.
		 */
		public Stub() {
			attachInterface( this, CustomTabsServiceBinder.DESCRIPTOR );
		}

		/**
		 * A local Stub serves as its own binder.
		 */
		@Override
		public final IBinder asBinder() {
			return this;
		}

		/**
		 * Returns true for each code it handles; parcel is the request, parcel2 the reply, i the
		 * code and i2 the call flags.
		 */
		@Override
		public final boolean onTransact( int i, Parcel parcel, Parcel parcel2, int i2 ) throws RemoteException {
			String str = CustomTabsServiceBinder.DESCRIPTOR;
			// Only user transaction codes, FIRST_CALL_TRANSACTION (1) to LAST_CALL_TRANSACTION
			// (0xFFFFFF), carry the interface token; enforceInterface consumes it so the arguments
			// that follow line up, and throws SecurityException on a mismatch.
			if ( i >= 1 && i <= 16777215 ) {
				parcel.enforceInterface( str );
			}
			// INTERFACE_TRANSACTION asks which interface this binder implements and is answered
			// with the descriptor alone.
			if ( i == 1598968902 ) {
				parcel2.writeString( str );
				return true;
			}
			switch ( i ) {
				// Consumes the long that the Proxy writes as 0 before calling prepare.
				case 2: {
					parcel.readLong();
					boolean prepared = prepare();
					parcel2.writeNoException();
					parcel2.writeInt( prepared ? 1 : 0 );
					return true;
				}
				// The callback binder goes through CustomTabsCallbackBinder.Stub.asInterface and
				// is cast to MainThreadStub, so the converted object must implement MainThreadStub
				// or the cast throws.
				case 3: {
					boolean registered = registerCallback( (MainThreadStub) CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() ) );
					parcel2.writeNoException();
					parcel2.writeInt( registered ? 1 : 0 );
					return true;
				}
				// Reads a callback, a nullable Uri, a nullable Bundle and a Bundle list in that
				// order; submitUriList takes none of them.
				case 4: {
					CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					Uri uri = (Uri) ParcelUtils.readParcelable( parcel, Uri.CREATOR );
					Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
					Bundle bundle = (Bundle) ParcelUtils.readParcelable( parcel, creator );
					parcel.createTypedArrayList( creator );
					boolean submitted = submitUriList();
					parcel2.writeNoException();
					parcel2.writeInt( submitted ? 1 : 0 );
					return true;
				}
				// Reads a string and a Bundle that runCommand does not take; the reply Bundle may
				// be null and is written with flag 1, PARCELABLE_WRITE_RETURN_VALUE.
				case 5: {
					parcel.readString();
					Bundle bundle2 = (Bundle) ParcelUtils.readParcelable( parcel, Bundle.CREATOR );
					Bundle commandResult = runCommand();
					parcel2.writeNoException();
					ParcelUtils.writeParcelable( parcel2, commandResult, 1 );
					return true;
				}
				case 6: {
					CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					Bundle bundle3 = (Bundle) ParcelUtils.readParcelable( parcel, Bundle.CREATOR );
					boolean updated = updateWithBundle();
					parcel2.writeNoException();
					parcel2.writeInt( updated ? 1 : 0 );
					return true;
				}
				// Callback and Uri are passed on; the reply is 1 when mayLaunchUrl returns true,
				// otherwise 0.
				case 7: {
					CustomTabsCallbackBinder callback = CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					Uri uri2 = (Uri) ParcelUtils.readParcelable( parcel, Uri.CREATOR );
					boolean mayLaunchUrl = mayLaunchUrl( (MainThreadStub) callback, uri2 );
					parcel2.writeNoException();
					parcel2.writeInt( mayLaunchUrl ? 1 : 0 );
					return true;
				}
				// The only handler whose reply int is the method's raw return value rather than a
				// 0 or 1 flag.
				case 8: {
					CustomTabsCallbackBinder callback2 = CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					String readString = parcel.readString();
					Bundle bundle4 = (Bundle) ParcelUtils.readParcelable( parcel, Bundle.CREATOR );
					int messageResult = sendMessage( (MainThreadStub) callback2, readString, bundle4 );
					parcel2.writeNoException();
					parcel2.writeInt( messageResult );
					return true;
				}
				// Read order is callback, int, Uri, Bundle; case 12 reads its int after the Uri
				// instead.
				case 9: {
					CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					parcel.readInt();
					Uri uri3 = (Uri) ParcelUtils.readParcelable( parcel, Uri.CREATOR );
					Bundle bundle5 = (Bundle) ParcelUtils.readParcelable( parcel, Bundle.CREATOR );
					boolean related = checkUriRelation();
					parcel2.writeNoException();
					parcel2.writeInt( related ? 1 : 0 );
					return true;
				}
				case 10: {
					CustomTabsCallbackBinder callback3 = CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					Bundle bundle6 = (Bundle) ParcelUtils.readParcelable( parcel, Bundle.CREATOR );
					boolean z = registerCallbackWithExtras( (MainThreadStub) callback3, bundle6 );
					parcel2.writeNoException();
					parcel2.writeInt( z ? 1 : 0 );
					return true;
				}
				case 11: {
					CustomTabsCallbackBinder callback4 = CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					Uri uri4 = (Uri) ParcelUtils.readParcelable( parcel, Uri.CREATOR );
					Bundle bundle7 = (Bundle) ParcelUtils.readParcelable( parcel, Bundle.CREATOR );
					boolean validateRelationship = validateRelationship( (MainThreadStub) callback4, uri4, bundle7 );
					parcel2.writeNoException();
					parcel2.writeInt( validateRelationship ? 1 : 0 );
					return true;
				}
				case 12: {
					CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					Uri uri5 = (Uri) ParcelUtils.readParcelable( parcel, Uri.CREATOR );
					parcel.readInt();
					Bundle bundle8 = (Bundle) ParcelUtils.readParcelable( parcel, Bundle.CREATOR );
					boolean transferred = transferUri();
					parcel2.writeNoException();
					parcel2.writeInt( transferred ? 1 : 0 );
					return true;
				}
				case 13: {
					CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					Bundle bundle9 = (Bundle) ParcelUtils.readParcelable( parcel, Bundle.CREATOR );
					boolean available = isFeatureAvailable();
					parcel2.writeNoException();
					parcel2.writeInt( available ? 1 : 0 );
					return true;
				}
				// Reads two binders and a Bundle; only the first binder is converted to a
				// callback.
				case 14: {
					CustomTabsCallbackBinder.Stub.asInterface( parcel.readStrongBinder() );
					parcel.readStrongBinder();
					Bundle bundle10 = (Bundle) ParcelUtils.readParcelable( parcel, Bundle.CREATOR );
					boolean attached = attachSecondaryBinder();
					parcel2.writeNoException();
					parcel2.writeInt( attached ? 1 : 0 );
					return true;
				}
				// Unknown codes go to Binder.onTransact, which answers its own system codes and
				// returns false for the rest.
				default:
					return super.onTransact( i, parcel, parcel2, i2 );
			}
		}

		/**
		 * Client side: each method marshals its arguments into a request parcel and blocks on
		 * remote.transact until the reply arrives.
		 */
		public static final class Proxy implements CustomTabsServiceBinder {

			/**
			 * Binder of the service; it must be set before any call, since every method transacts
			 * on it.
			 */
			public IBinder remote;

			@Override
			public final IBinder asBinder() {
				return this.remote;
			}

			/**
			 * Writes token, callback binder and nullable Uri in the order case 7 reads them;
			 * readException rethrows a remote failure before the result int is read, and both
			 * parcels are recycled in finally even when transact throws.
			 */
			@Override
			public final boolean mayLaunchUrl( MainThreadStub tag, Uri uri ) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					obtain.writeStrongInterface( tag );
					ParcelUtils.writeParcelable( obtain, uri, 0 );
					this.remote.transact( 7, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Same pattern under code 11, with a nullable Bundle after the Uri.
			 */
			@Override
			public final boolean validateRelationship( MainThreadStub tag, Uri uri, Bundle bundle ) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					obtain.writeStrongInterface( tag );
					ParcelUtils.writeParcelable( obtain, uri, 0 );
					ParcelUtils.writeParcelable( obtain, bundle, 0 );
					this.remote.transact( 11, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Sends only the token and callback, under code 3.
			 */
			@Override
			public final boolean registerCallback( MainThreadStub tag ) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					obtain.writeStrongInterface( tag );
					this.remote.transact( 3, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Returns the reply int unchanged, unlike the boolean methods that compare it with 0.
			 */
			@Override
			public final int sendMessage( MainThreadStub tag, String str, Bundle bundle ) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					obtain.writeStrongInterface( tag );
					obtain.writeString( str );
					ParcelUtils.writeParcelable( obtain, bundle, 0 );
					this.remote.transact( 8, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt();
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * The 0 long is a placeholder that case 2 reads and drops.
			 */
			@Override
			public final boolean prepare() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					obtain.writeLong( 0L );
					this.remote.transact( 2, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Callback then nullable Bundle, under code 10.
			 */
			@Override
			public final boolean registerCallbackWithExtras( MainThreadStub tag, Bundle bundle ) throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					obtain.writeStrongInterface( tag );
					ParcelUtils.writeParcelable( obtain, bundle, 0 );
					this.remote.transact( 10, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Sends only the interface token, under code 14.
			 */
			@Override
			public final boolean attachSecondaryBinder() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					this.remote.transact( 14, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Sends only the interface token, under code 9.
			 */
			@Override
			public final boolean checkUriRelation() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					this.remote.transact( 9, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Sends only the interface token, under code 13.
			 */
			@Override
			public final boolean isFeatureAvailable() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					this.remote.transact( 13, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Sends only the interface token, under code 4.
			 */
			@Override
			public final boolean submitUriList() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					this.remote.transact( 4, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Sends only the interface token, under code 6.
			 */
			@Override
			public final boolean updateWithBundle() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					this.remote.transact( 6, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Sends only the interface token, under code 12.
			 */
			@Override
			public final boolean transferUri() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					this.remote.transact( 12, obtain, obtain2, 0 );
					obtain2.readException();
					return obtain2.readInt() != 0;
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}

			/**
			 * Reads a nullable Bundle reply, so a 0 flag gives null.
			 */
			@Override
			public final Bundle runCommand() throws RemoteException {
				Parcel obtain = Parcel.obtain();
				Parcel obtain2 = Parcel.obtain();
				try {
					obtain.writeInterfaceToken( CustomTabsServiceBinder.DESCRIPTOR );
					this.remote.transact( 5, obtain, obtain2, 0 );
					obtain2.readException();
					return (Bundle) ParcelUtils.readParcelable( obtain2, Bundle.CREATOR );
				} finally {
					obtain2.recycle();
					obtain.recycle();
				}
			}
		}
	}
}
