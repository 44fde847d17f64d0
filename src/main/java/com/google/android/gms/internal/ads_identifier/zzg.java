/*
 * Proxy that implements zze over a remote binder with the advertising-ID service descriptor. Each
 * method writes the interface token, sends its own transaction code (getId 1, g 2, j 6), reads a
 * single result and then recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza
        implements zze {
    public zzg(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean g(boolean value)
            throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The parcel is written with a constant true rather than with the value parameter.
        zzc.writeBoolean(data, true);
        Parcel reply = transactAndReadException(2, data);
        boolean result = zzc.readBoolean(reply);
        // The reply belongs to this method after transactAndReadException, so it is recycled once
        // the result has been read.
        reply.recycle();
        return result;
    }

    @Override
    public final String getId()
            throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(1, data);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean j()
            throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        Parcel reply = transactAndReadException(6, data);
        boolean result = zzc.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
