// Stand-in for the Play services Parcel helper used by zzg: booleans travel as an int, 1 or 0.
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public class zzc {

    static void writeBoolean(Parcel p, boolean b) {
        p.writeInt(b ? 1 : 0);
    }

    static boolean readBoolean(Parcel p) {
        return p.readInt() != 0;
    }
}
