/*
 * Judges a provider result valid when the key is non-empty and at least one non-null purchase in
 * it reports itself valid. The key's contents are never compared with anything.
 */
package app.payment;

import android.text.TextUtils;

import billing.ProviderPurchase;

import com.dordeno.jallarix.vivaiap.warehouse.Appraiser;
import com.dordeno.jallarix.vivaiap.warehouse.ProviderRes;

public class ProductValidator implements Appraiser<ProviderPurchase> {

    @Override
    public boolean appraiseValid(ProviderRes<ProviderPurchase> res, String key) {

        if (res == null || TextUtils.isEmpty(key)) {
            return false;
        }
        if (res.isEmpty()) {
            return false;
        }
        boolean isValid = false;
        for (ProviderPurchase pp : res.getAll()) {
            if (pp == null) {
                continue;
            }
            isValid = pp.isValid();
            // Stops at the first valid purchase; if every entry is null or invalid, false is
            // returned.
            if (isValid) {
                break;
            }
        }
        return isValid;

    }
}
