package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that sends calls to the remote binder held in b, tagged with the descriptor c.
 */
public class zza implements IInterface {
    public final IBinder b;
    public final String c;

    public zza(IBinder remote, String descriptor) {
        this.b = remote;
        this.c = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.b;
    }

    public final Parcel E() {
        Parcel parcel = Parcel.obtain();
        // The token goes first so the remote side's interface check can match it.
        parcel.writeInterfaceToken(c);
        return parcel;
    }

    public final Parcel a(int code, Parcel data)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            this.b.transact(code, data, parcel, 0);
            parcel.readException();
            return parcel;
        } catch (RuntimeException e) {
            parcel.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
