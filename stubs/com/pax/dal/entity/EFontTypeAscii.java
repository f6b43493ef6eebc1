// Stand-in (PAX DAL, a device): ASCII font sizes of the terminal's printer.
package com.pax.dal.entity;

public enum EFontTypeAscii { FONT_8_16, FONT_12_24, FONT_16_24, FONT_24_48 }
