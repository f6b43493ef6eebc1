// Stand-in for the PAX terminal's device access layer (a device): the DAL hands out its printer.
package com.pax.dal;

public interface IDAL {
    IPrinter getPrinter();
}
