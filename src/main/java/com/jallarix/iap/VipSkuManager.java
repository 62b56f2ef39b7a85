package com.jallarix.iap;

import iap.GooglePayManager;

/**
 * Refreshes the VIP (subscription) SKUs: asks the billing client for the goods again once it is
 * connected. The platform and test-server flags choose nothing here: the store answers for the
 * app's own goods.
 */
public class VipSkuManager {

    public static void refreshVipGoods(int plat, boolean isTestServer) {
        if (GooglePayManager.getInstance().isClientReady()) {
            GooglePayManager.getInstance().reloadGoods();
        }
    }
}
