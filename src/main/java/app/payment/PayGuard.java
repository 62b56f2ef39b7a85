package app.payment;

import android.content.Context;

/**
 * 支付阻止器接口
 *
 */
public interface PayGuard {

    // true -> 阻止
    boolean isAvailable(Context context);

}
