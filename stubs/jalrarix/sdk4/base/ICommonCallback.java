// Stand-in for the terminal printer service's callback interface (a device's API).
package jalrarix.sdk4.base;

import android.os.IInterface;

public interface ICommonCallback extends IInterface {
}
