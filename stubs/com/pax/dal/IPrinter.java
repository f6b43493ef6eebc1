// Stand-in for the PAX terminal's printer (a device), with the calls PrinterHelper makes.
package com.pax.dal;

import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

/**
 * Eight calls only; PAX's DAL printer interface has more, getStatus among them.
 */
public interface IPrinter {
    void init() throws PrinterDevException;

    void fontSet(EFontTypeAscii asciiFontType, EFontTypeExtCode cFontType) throws PrinterDevException;

    void printStr(String str, String charset) throws PrinterDevException;

    void leftIndent(short indent) throws PrinterDevException;

    void step(int b) throws PrinterDevException;

    void invert(boolean isInvert) throws PrinterDevException;

    void spaceSet(byte wordSpace, byte lineSpace) throws PrinterDevException;

    int start() throws PrinterDevException;
}
