package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza
        implements zze {
    public zzg(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    /**
     * The remote service reads a true argument here, whatever value is passed.
     */
    @Override
    public final boolean g(boolean value)
            throws RemoteException {
        Parcel data = E();
        zzc.a(data, true);
        Parcel reply = a(2, data);
        boolean result = zzc.a(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getId()
            throws RemoteException {
        Parcel data = E();
        // Transaction code 1 returns the id as a string. The reply is recycled after that single
        // read.
        Parcel reply = a(1, data);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean j()
            throws RemoteException {
        Parcel data = E();
        // Each reply is recycled once its boolean has been read.
        Parcel reply = a(6, data);
        boolean result = zzc.a(reply);
        reply.recycle();
        return result;
    }
}
