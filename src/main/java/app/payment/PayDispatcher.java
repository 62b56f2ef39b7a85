/*
 * Runs a payment only when no registered guard objects. dispatch returns at the first guard whose
 * isAvailable is true; otherwise it hands the request to the subclass's executePay.
 */
package app.payment;

import android.content.Context;

import billing.PurchaseInfo;

import com.dordeno.jallarix.vivaiap.payment.InformerPayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付分发器
 *
 */
public abstract class PayDispatcher {

    private Map<String, PayGuard> conditions = new HashMap<>();

    void dispatch(Context context, String sku, String payload, InformerPayResult informer,
                  PurchaseInfo pi) {

        if (conditions != null && !conditions.isEmpty()) {
            for (PayGuard condition : conditions.values()) {
                if (condition == null) {
                    continue;
                }
                boolean isAvailable = condition.isAvailable(context);
                if (isAvailable) {
                    // A blocked payment returns without calling executePay or the informer, so no
                    // result callback arrives. HashMap order is undefined, but any true guard
                    // blocks, so the order never changes the outcome.
                    return;
                }
            }
        }
        executePay(context, sku, payload, informer, pi);

    }

    protected abstract void executePay(Context context, String sku, String payload,
                                       InformerPayResult informer, PurchaseInfo pi);

}
