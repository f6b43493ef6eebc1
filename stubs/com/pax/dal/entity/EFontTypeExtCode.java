// Stand-in (PAX DAL, a device): extended-code font sizes of the terminal's printer.
package com.pax.dal.entity;

public enum EFontTypeExtCode { FONT_16_16, FONT_24_24, FONT_32_32, FONT_48_48 }
