/*
 * Keeps one process-wide printer reference in a static field; the nested accessor reads and
 * replaces that same field.
 */
package com.sdk.matmsdk;

import androidx.compose.runtime.internal.StabilityInferred;

import com.isu.printer_library.vriddhi.AEMPrinter;

import org.jetbrains.annotations.Nullable;

/* Holds the shared printer instance. */
@StabilityInferred(parameters = 0)
public final class PrinterHolder {
    /**
     * Starts as null and can be reset to null, so readers must handle its absence.
     */
    @Nullable
    public static AEMPrinter printer;

    public static final class PrinterAccess {
        @Nullable
        public static AEMPrinter getPrinter() {
            return PrinterHolder.printer;
        }

        public static void setPrinter(@Nullable AEMPrinter aEMPrinter) {
            PrinterHolder.printer = aEMPrinter;
        }
    }
}
