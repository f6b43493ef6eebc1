// Stand-in for the Bluetooth printer library's device (a device): connects to a printer over
// Android's Bluetooth API (serial port profile) and hands out its printer and card reader. A run can
// put an address in `failures` with the message the Bluetooth stack gives when it can't connect.
package com.isu.printer_library.vriddhi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PrinterDevice {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** Printers that can't be connected now, by address: the stack's error message. */
    public static final Map<String, String> failures = new ConcurrentHashMap<>();
    private BluetoothSocket socket;

    /** Opens a serial socket to the printer at the address; throws when it can't be reached. */
    @SuppressLint("MissingPermission")
    public void connectToPrinter(String address) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new IOException("Bluetooth is not available");
        }
        String failure = failures.get(address);
        if (failure != null) {
            throw new IOException(failure);
        }
        BluetoothSocket candidate = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
        candidate.connect();
        socket = candidate;
    }

    public CardReader getCardReader(Activity activity) {
        return new CardReader(socket);
    }

    public AEMPrinter getAemPrinter() {
        return new AEMPrinter(socket);
    }
}
