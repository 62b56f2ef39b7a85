package com.dordeno.jallarix.vivaiap.dispatcher;

import com.dordeno.jallarix.vivaiap.base.entity.Res;
import com.dordeno.jallarix.vivaiap.coffer.CofferReporter;
import com.dordeno.jallarix.vivaiap.coffer.RequesterRes;
import com.dordeno.jallarix.vivaiap.payment.PayClientProvider;
import com.dordeno.jallarix.vivaiap.payment.PaymentReporter;
import com.dordeno.jallarix.vivaiap.warehouse.Appraiser;
import com.dordeno.jallarix.vivaiap.warehouse.WarehouseReporter;

/**
 * What one pay channel brings to its IapDispatcher: who requests its goods and purchases, who
 * judges a purchase valid, its pay clients, and who hears the results.
 */
public abstract class IapProvider<T extends Res, R extends Res> {

    protected abstract RequesterRes<T> getRequesterGoods();

    protected abstract RequesterRes<R> getRequesterPurchase();

    protected abstract Appraiser<R> getAppraiser();

    protected abstract PaymentReporter getPaymentReporter();

    protected abstract WarehouseReporter getWarehouseReporter();

    protected abstract PayClientProvider getPayClientProvider();

    protected abstract CofferReporter<T, R> getCofferReporter();
}
