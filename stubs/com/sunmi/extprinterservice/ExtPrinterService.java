// Stand-in for Sunmi's unserved external-printer AIDL interface (com.sunmi.extprinterservice), written as the
// plain Binder classes AIDL would generate: the interface, Stub and Stub.asInterface. Only in-process binders
// are supported (no Parcel proxy); PrinterService beside it is the stand-in service the app binds to.
package com.sunmi.extprinterservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExtPrinterService extends IInterface {

    int getPrinterStatus() throws RemoteException;

    void printerInit() throws RemoteException;

    void setAlignMode(int align) throws RemoteException;

    void setFontZoom(int horizontal, int vertical) throws RemoteException;

    void printText(String text) throws RemoteException;

    void lineWrap(int lines) throws RemoteException;

    void pixelWrap(int pixels) throws RemoteException;

    void printQrCode(String code, int moduleSize, int errorLevel) throws RemoteException;

    void cutPaper(int mode, int distance) throws RemoteException;

    abstract class Stub extends Binder implements ExtPrinterService {
        private static final String DESCRIPTOR = "com.sunmi.extprinterservice.ExtPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local interface of the binder, or null when there is none. */
        public static ExtPrinterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExtPrinterService ? (ExtPrinterService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
