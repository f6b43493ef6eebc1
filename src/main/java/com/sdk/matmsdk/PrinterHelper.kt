/*
 * Wraps a PAX DAL printer held in one shared nullable field, so callers can issue print commands
 * without handling PrinterDevException. initPrinter must run first and set the field. Every other
 * method force-unwraps it, so calling them before a successful init throws a NullPointerException,
 * which they do not catch. Device errors are only printed as stack traces and are never reported
 * to the caller.
 */
package com.sdk.matmsdk

import android.content.Context
import android.util.Log
import com.pax.dal.IPrinter
import com.pax.dal.entity.EFontTypeAscii
import com.pax.dal.entity.EFontTypeExtCode
import com.pax.dal.exceptions.PrinterDevException

object PrinterHelper {
    var printer: IPrinter? = null

    fun initPrinter(context: Context) {
        try {
            // If the DAL lookup returns null, printer stays null and init is skipped.
            val dal = DalProvider.getDal(context)
            printer = dal?.printer
            printer?.init()
            Log.e("TAG", "init: ", )
        } catch (e: PrinterDevException) {
            e.printStackTrace()
            Log.e("TAG", "init: ", )
        }
    }

    fun setFont(ascii: EFontTypeAscii?, code: EFontTypeExtCode?) {
        try {
            printer!!.fontSet(ascii, code)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

    fun printText(text: String?) {
        try {
            printer!!.printStr(text, null)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

    fun setLeftIndent(size: Short) {
        try {
            printer!!.leftIndent(size)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

    fun startPrint() {
        try {
            printer!!.start()
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

    fun feedPaper(step: Int) {
        try {
            printer!!.step(step)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

    fun resetInvert() {
        try {
            // Passing false switches inverted printing back off.
            printer!!.invert(false)
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

    fun resetSpacing() {
        try {
            // Sets both spacing bytes to zero, undoing any earlier spaceSet.
            printer!!.spaceSet(0.toByte(), 0.toByte())
        } catch (e: PrinterDevException) {
            e.printStackTrace()
        }
    }

}
