// Stand-in for the Bluetooth printer library's printer (a device), on the connected socket.
package com.isu.printer_library.vriddhi;

import android.bluetooth.BluetoothSocket;

public class AEMPrinter {
    private final BluetoothSocket socket;

    public AEMPrinter(BluetoothSocket socket) {
        this.socket = socket;
    }
}
