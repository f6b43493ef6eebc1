// Stand-in for the Bluetooth printer library's card reader (a device), on the connected socket.
package com.isu.printer_library.vriddhi;

import android.bluetooth.BluetoothSocket;

public class CardReader {
    private final BluetoothSocket socket;

    public CardReader(BluetoothSocket socket) {
        this.socket = socket;
    }
}
