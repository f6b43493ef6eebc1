// Stand-in for the PAX NeptuneLite service (a device). getDal answers only where the terminal's
// DAL service package is installed, as on a PAX terminal; its printer records every call in order
// so that a run can read back what was asked of the device.
package com.pax.neptunelite.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;

import java.util.ArrayList;
import java.util.List;

public class NeptuneLiteUser {
    /** The package of the terminal's DAL service. */
    public static final String DAL_SERVICE_PACKAGE = "com.pax.ipp.neptune";
    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();
    /** What the printer was asked, one entry a call. */
    public static final List<String> printerCalls = new ArrayList<>();

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) throws Exception {
        try {
            context.getPackageManager().getPackageInfo(DAL_SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new Exception("NeptuneLite service not found", e);
        }
        IPrinter printer = new IPrinter() {
            public void init() { printerCalls.add("init"); }
            public void fontSet(EFontTypeAscii a, EFontTypeExtCode c) { printerCalls.add("fontSet " + a + " " + c); }
            public void printStr(String str, String charset) { printerCalls.add("printStr " + str); }
            public void leftIndent(short indent) { printerCalls.add("leftIndent " + indent); }
            public void step(int b) { printerCalls.add("step " + b); }
            public void invert(boolean isInvert) { printerCalls.add("invert " + isInvert); }
            public void spaceSet(byte w, byte l) { printerCalls.add("spaceSet " + w + " " + l); }
            public int start() { printerCalls.add("start"); return 0; }
        };
        return () -> printer;
    }
}
