/*
 * Base binder proxy that holds a remote IBinder and its interface descriptor. A subclass gets a
 * data parcel with the token already written, adds its arguments and passes it to
 * transactAndReadException. That method always recycles the data parcel and hands the reply to the
 * caller, who must recycle it.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that sends calls to the remote binder, tagged with its descriptor.
 */
public class zza implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public zza(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainAndWriteInterfaceToken() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final Parcel transactAndReadException(int code, Parcel data)
            throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking call that waits for the reply.
            this.remote.transact(code, data, parcel, 0);
            // readException rethrows an exception reported by the remote side before any result is
            // read.
            parcel.readException();
            return parcel;
        } catch (RuntimeException e) {
            // On a RuntimeException the reply is recycled before the exception is rethrown, since
            // no caller will receive it.
            parcel.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
