// Stand-in (PAX DAL, a device): a printer failure.
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {
    public PrinterDevException(String message) {
        super(message);
    }
}
