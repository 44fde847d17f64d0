/*
 * Binder interface with three remote calls: getId returns a String, while g and j return booleans.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    boolean g(boolean value)
            throws RemoteException;

    String getId()
            throws RemoteException;

    boolean j()
            throws RemoteException;
}
