package jalrarix.sdk4.libbasebinder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jalrarix.sdk4.base.IBaseService;

/**
 * Binds to the terminal's printer service and hands its binder to the clients built on it.
 */
public class BaseBinder {
    public static final String SERVICE_PACKAGE = "jalrarix.sdk4.base";
    public static final String SERVICE_CLASS = "jalrarix.sdk4.base.BaseService";

    protected static IBaseService service;
    private static Context context;
    /**
     * Volatile because getBinder reads it off the main thread without taking the class lock.
     */
    private static volatile IBinder binder;
    /**
     * Replaced on each new bind, so a waiter never sees a latch already opened by a previous
     * application's connection.
     */
    private static CountDownLatch connected = new CountDownLatch(1);

    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            // Opens every current waiter at once; the count never goes back up until init replaces
            // the latch.
            connected.countDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The latch stays open after a disconnect, so later callers off the main thread get
            // null at once instead of waiting.
            binder = null;
        }
    };

    /** Binds once per application; a new application binds again. */
    public static synchronized void init(Context mContext) {
        Context app = mContext.getApplicationContext();
        // Compared by identity: the same application context returns without binding twice.
        if (app == context) {
            return;
        }
        context = app;
        // Cleared before the new bind so a waiter cannot be handed the previous application's
        // binder.
        binder = null;
        connected = new CountDownLatch(1);
        Intent intent = new Intent(IBaseService.DESCRIPTOR)
                .setComponent(new ComponentName(SERVICE_PACKAGE, SERVICE_CLASS));
        app.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE);
    }

    /**
     * The service's binder. Off the main thread this waits up to 5 s for the connection, which
     * the main thread delivers; on it, null until connected.
     */
    protected static IBinder getBinder(int type) {
        if (binder == null && Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // The await result is not checked; on a timeout the binder is still null and null
                // is returned.
                connected.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared, so the caller
                // can still see it.
                Thread.currentThread().interrupt();
            }
        }
        return binder;
    }
}
