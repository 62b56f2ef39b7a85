package app.payment;

import io.reactivex.Single;

/**
 * Follows one pay-then-consume flow: the pay result first (its Single tells whether the purchase
 * was accepted and may be consumed), then the consume result, then completion or an error.
 */
public interface FlowConsumeListener {

    Single<Boolean> onPayResult(boolean success, int code, String message, String originalJson, String signature);

    void onConsumeResult(boolean success, int code, String message);

    void onComplete();

    void onError(Throwable throwable);
}
