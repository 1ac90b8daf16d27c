// Stand-in for the unserved Sunmi inner-printer AIDL callback (woyou.aidlservice.jiuiv5.ICallback), written as
// the plain Binder classes AIDL would generate: the interface and its abstract Stub.
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICallback extends IInterface {

    void onRunResult(boolean success) throws RemoteException;

    void onReturnString(String value) throws RemoteException;

    void onRaiseException(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
