/*
 * Client-side Binder proxy that packs an update request into a Parcel and sends it one-way to a
 * remote update service. The IBinder given to the constructor is both the target of transact and
 * what asBinder returns.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy implements AppUpdateService, IInterface {
	public final IBinder remote;
	
	public AppUpdateServiceProxy(IBinder binder) {
		this.remote = binder;
	}
	
	@Override
	public final void sendRequest(String packageName, Bundle requestBundle, UpdateStatusCallback statusCallback) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
		parcel.writeString(packageName);
		int writeTyped = ParcelSupport.MARKER;
		// The leading 1 tells the receiving side that a non-null Bundle follows. This is the usual
		// typed-object marshalling before writeToParcel.
		parcel.writeInt(1);
		requestBundle.writeToParcel(parcel, 0);
		parcel.writeStrongBinder(statusCallback);
		try {
			// Transaction code 2 is sent with flag 1 (FLAG_ONEWAY) and no reply parcel, so the
			// call returns without waiting for the service; any answer can only come back through
			// the callback binder.
			this.remote.transact(2, parcel, null, 1);
		} finally {
			parcel.recycle();
		}
	}
	
	@Override
	public final IBinder asBinder() {
		return this.remote;
	}
}
