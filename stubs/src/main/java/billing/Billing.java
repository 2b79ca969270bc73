// Stand-in for the payment channel (WeChat Pay / Alipay): every pay answers unpaid, on the main thread.
// Only a test's own call to setPaidForTest(true) makes it answer paid.
package billing;

import android.os.Handler;
import android.os.Looper;

public final class Billing {
    public interface PayListener {
        void onPayResult(boolean paid);
    }

    private static volatile boolean paidForTest;

    private Billing() {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void pay(String payType, String productName, String price, final PayListener listener) {
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(paid);
            }
        });
    }
}
