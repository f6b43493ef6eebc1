// Stand-in for the terminal's printer service interface (a device's binder API), with the calls
// that jalrarix.sdk4.libbasebinder.Printer makes.
package jalrarix.sdk4.base;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface to the terminal's printer service, reached through Stub.asInterface; every call
 * except printString_TypeFace returns an int.
 */
public interface IBaseService extends IInterface {
    String DESCRIPTOR = "jalrarix.sdk4.base.IBaseService";

    abstract class Stub extends Binder implements IBaseService {
        /** The service behind the binder, or null when there is none in this process. */
        public static IBaseService asInterface(IBinder obj) {
            // A binder that has no local IBaseService attached under DESCRIPTOR gives null in this
            // stub, unlike an AIDL-generated Stub, which wraps a remote binder in a proxy.
            return obj == null ? null : (IBaseService) obj.queryLocalInterface(DESCRIPTOR);
        }
    }

    int Get_ClearPrinterMileage(int cmd, byte[] mileage) throws RemoteException;
    int SDK_Printer_Test() throws RemoteException;
    int bluetoothPrintInit(BluetoothDevice dev) throws RemoteException;
    int clearPrintDataCache() throws RemoteException;
    int cutPaper() throws RemoteException;
    void printString_TypeFace(byte[] flag) throws RemoteException;
    int BTPrintESCPOS(byte[] cmd) throws RemoteException;
    int blueToothPrintControl(int code, ICommonCallback callBack) throws RemoteException;
    int getPrinterStatus(int[] printerStatus) throws RemoteException;
    int print2StringInLine(String left, String right, float percentage, int font, int fontSize, int align,
                           boolean isBold, boolean isItalic, boolean isUnderline) throws RemoteException;
    int printBarCode(String data, int height, boolean isShowText) throws RemoteException;
    int printBarCodeBase(String content, int type, int width, int height, int align) throws RemoteException;
    int printFinish() throws RemoteException;
    int printImage(Bitmap bitmap, int space, int align) throws RemoteException;
    int printImageBase(Bitmap bitmap, int width, int height, int align, int space) throws RemoteException;
    int printInit() throws RemoteException;
    int printPDF417(String content, int width, int height, int align) throws RemoteException;
    int printPDF417WithSpace(String content, int width, int height, int align, int space) throws RemoteException;
    int printPaper(int length) throws RemoteException;
    int printPaper_trade(int cmd, int length) throws RemoteException;
    int printPhoto(Bitmap data, int width, int height, int align, int alignIndex) throws RemoteException;
    int printQRCode(String content) throws RemoteException;
    int printQRCodeByWH(String content, String charset, int dimension, int align) throws RemoteException;
    int printQRCodeEx(String content, String charset, int dimension, int align, boolean isNew) throws RemoteException;
    int printString(String content, int fontSize, int align, boolean isBold, boolean isItalic) throws RemoteException;
    int printStringExtBTW(String content, int fontSize, int align, boolean isBold, boolean isItalic,
                          boolean isUnderline) throws RemoteException;
    int printStringExt(String text, int lineSpacing, float rowSpace, float rowSpacing, int font, int fontSize,
                       int align, boolean isBold, boolean isItalic, boolean isUnderline) throws RemoteException;
    int printStringBase(String content, int lineSpace, float rowSpace, float lineSpacing, int fontSize, int align,
                        boolean isBold, boolean isItalic, boolean isUnderline) throws RemoteException;
    int printStringWithScaleX(String text, int smooth, float rowSpace, float scaleX, float scaleY, int font,
                              int fontSize, int align, boolean isBold, boolean isItalic, boolean isUnderline)
            throws RemoteException;
    int SetGrayLevel(int level) throws RemoteException;
    int setPrintLineSpacing(int value) throws RemoteException;
    int setPrintPaperType(int distance) throws RemoteException;
    int setPrintType(int type) throws RemoteException;
    int printMultiseriateString(int[] widths, String[] texts, int fontSize, int align, boolean isBold,
                                boolean isItalic) throws RemoteException;
}
