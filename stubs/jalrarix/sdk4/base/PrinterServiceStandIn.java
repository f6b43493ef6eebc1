// Stand-in for the terminal's printer service (a device): a binder whose IBaseService records
// every call with its arguments, reports `status` from getPrinterStatus, `initResult` from
// printInit and `feedResult` from printPaper, and 0 from every other call.
package jalrarix.sdk4.base;

import android.os.Binder;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrinterServiceStandIn extends Binder {

    public final List<String> calls = new ArrayList<>();
    public volatile int status = 0;
    public volatile int initResult = 0;
    public volatile int feedResult = 0;

    public PrinterServiceStandIn() {
        IBaseService service = (IBaseService) Proxy.newProxyInstance(IBaseService.class.getClassLoader(),
                new Class<?>[]{IBaseService.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("asBinder")) return this;
                    synchronized (calls) {
                        calls.add(name + (args == null ? "" : Arrays.deepToString(args)));
                    }
                    switch (name) {
                        case "getPrinterStatus": ((int[]) args[0])[0] = status; return 0;
                        case "printInit": return initResult;
                        case "printPaper": return feedResult;
                        default: return method.getReturnType() == int.class ? 0 : null;
                    }
                });
        attachInterface(service, IBaseService.DESCRIPTOR);
    }
}
