/*
 * Defines a binder interface and its server-side Stub, which turns incoming Parcel transactions
 * into calls on the eight abstract methods and writes each result back. Every call is checked
 * against the same descriptor string that is also returned for the interface query. Optional Uri
 * and Bundle arguments arrive as an int flag, followed by the object only when the flag is
 * nonzero. The reads in each case must follow the exact order in which the caller wrote the
 * parcel. Codes not handled here are passed on to Binder's default handling.
 */
package app.dornerio;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface ICustomTabsService extends IInterface {
    Bundle extraCommand(String name, Bundle extras)
            throws RemoteException;

    boolean newSession(android.support.customtabs.ICustomTabsCallback callback)
            throws RemoteException;

    boolean requestPostMessageChannel(android.support.customtabs.ICustomTabsCallback callback, Uri uri)
            throws RemoteException;

    boolean mayLaunchUrl(android.support.customtabs.ICustomTabsCallback callback, Uri uri, Bundle extras, List<Bundle> bundles)
            throws RemoteException;

    int postMessage(android.support.customtabs.ICustomTabsCallback callback, String message, Bundle extras)
            throws RemoteException;

    boolean updateVisuals(android.support.customtabs.ICustomTabsCallback callback, Bundle bundle)
            throws RemoteException;

    boolean warmup(long value)
            throws RemoteException;

    boolean validateRelationship(android.support.customtabs.ICustomTabsCallback callback, int relation, Uri uri, Bundle extras)
            throws RemoteException;

    /**
     * Subclasses implement the eight methods; the constructor ties this object to the descriptor,
     * so callers in the same process can get it back directly through queryLocalInterface instead
     * of going through a proxy.
     */
    abstract class Stub extends Binder
            implements ICustomTabsService {
        /**
         * Must equal the interface token that callers write, since enforceInterface throws a
         * SecurityException on a mismatch.
         */
        private static final String DESCRIPTOR = "android.support.customtabs.ICustomTabsService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The interface query only returns the descriptor, so it needs no enforceInterface
                // check and no exception header.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans go back as ints, for example true is written as 1 and false as 0.
                    boolean warmupResult = warmup(data.readLong());
                    // The no-exception header has to come before the result, because the calling
                    // proxy reads the exception status first and the value after it.
                    reply.writeNoException();
                    reply.writeInt(warmupResult ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    // The raw callback binder is wrapped by asInterface, so the implementation
                    // always receives a typed callback.
                    boolean newSessionResult = newSession(android.support.customtabs.ICustomTabsCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(newSessionResult ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    android.support.customtabs.ICustomTabsCallback mayLaunchCallback = android.support.customtabs.ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    // For a flag of 0 the Uri is null and no further bytes are read, so the next
                    // read starts at the extras flag.
                    Uri mayLaunchUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    Bundle mayLaunchExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // The typed Bundle list is read last, after both flagged values, matching its
                    // position in the incoming parcel.
                    boolean mayLaunchUrlResult = mayLaunchUrl(mayLaunchCallback, mayLaunchUri, mayLaunchExtras, data.createTypedArrayList(Bundle.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(mayLaunchUrlResult ? 1 : 0);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    String commandName = data.readString();
                    Bundle commandArgs = null;
                    if (data.readInt() != 0) {
                        commandArgs = Bundle.CREATOR.createFromParcel(data);
                    }
                    // A missing argument bundle reaches extraCommand as null.
                    Bundle extraCommandResult = extraCommand(commandName, commandArgs);
                    reply.writeNoException();
                    // A null result is sent as a single 0 flag; otherwise a 1 flag comes first and
                    // the Bundle follows.
                    if (extraCommandResult != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as a return value rather
                        // than an argument.
                        extraCommandResult.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    android.support.customtabs.ICustomTabsCallback visualsCallback = android.support.customtabs.ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Bundle visualsBundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    boolean updateVisualsResult = updateVisuals(visualsCallback, visualsBundle);
                    reply.writeNoException();
                    reply.writeInt(updateVisualsResult ? 1 : 0);
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    android.support.customtabs.ICustomTabsCallback channelCallback = android.support.customtabs.ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    Uri channelUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    boolean requestPostMessageChannelResult = requestPostMessageChannel(channelCallback, channelUri);
                    reply.writeNoException();
                    reply.writeInt(requestPostMessageChannelResult ? 1 : 0);
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    android.support.customtabs.ICustomTabsCallback messageCallback = android.support.customtabs.ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    String message = data.readString();
                    Bundle messageExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    // Unlike the other calls, postMessage returns an int, which is written
                    // unchanged.
                    int postMessageResult = postMessage(messageCallback, message, messageExtras);
                    reply.writeNoException();
                    reply.writeInt(postMessageResult);
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    android.support.customtabs.ICustomTabsCallback relationshipCallback = android.support.customtabs.ICustomTabsCallback.Stub.asInterface(data.readStrongBinder());
                    // The relation int is read before the Uri and extras flags, matching the
                    // argument order of validateRelationship.
                    int relation = data.readInt();
                    Uri relationshipUri = data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
                    Bundle relationshipExtras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    boolean validateRelationshipResult = validateRelationship(relationshipCallback, relation, relationshipUri, relationshipExtras);
                    reply.writeNoException();
                    reply.writeInt(validateRelationshipResult ? 1 : 0);
                    return true;
            }
            // Any other code, including the unused code 1, falls through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
