/*
 * Defines a dispatcher that links requesters, which fetch goods and purchase resource lists, to
 * receivers that reload them and to an optional reporter. T is the goods resource type and R is
 * the purchase resource type. Callers assemble a dispatcher through Builder, whose build creates a
 * CofferDispatcherImpl and passes every collected value through the package-private setters. Any
 * value left unset stays null. Outside code then starts requests only through the CofferMessage
 * returned by getCofferMessage.
 */
package com.dordeno.jallarix.vivaiap.coffer;

import com.dordeno.jallarix.vivaiap.base.CofferMessage;
import com.dordeno.jallarix.vivaiap.base.ReceiverUpdateRes;
import com.dordeno.jallarix.vivaiap.base.entity.Res;

/**
 * 转发请求调度
 */
public abstract class CofferDispatcher<T extends Res, R extends Res> {
    /**
     * Kept in the base class so the implementation reads it through getReporter when it delivers
     * results.
     */
    private CofferReporter<T, R> reporter;

    public abstract CofferMessage getCofferMessage();

    CofferReporter<T, R> getReporter() {
        return reporter;
    }

    void setReporter(CofferReporter<T, R> reporter) {
        this.reporter = reporter;
    }

    /**
     * These setters are package-private, so only Builder.build in this package can wire a
     * dispatcher.
     */
    abstract void setReceiverUpdateGoods(ReceiverUpdateRes<T> receiver);

    abstract void setReceiverUpdatePurchase(ReceiverUpdateRes<R> receiver);

    abstract void setRequesterGoods(RequesterRes<T> requester);

    abstract void setRequesterPurchase(RequesterRes<R> requester);

    public static class Builder<T extends Res, R extends Res> {
        private ReceiverUpdateRes<T> receiverUpdateGoods;
        private ReceiverUpdateRes<R> receiverUpdatePurchase;
        private CofferReporter<T, R> reporter;
        private RequesterRes<T> requesterGoods;
        private RequesterRes<R> requesterPurchase;

        /**
         * Each call returns a new dispatcher that shares the same collected objects. Nothing is
         * required, so an empty builder yields a dispatcher whose update calls do nothing.
         */
        public CofferDispatcher<T, R> build() {
            CofferDispatcherImpl<T, R> dispatcher = new CofferDispatcherImpl<>();
            dispatcher.setReceiverUpdateGoods(receiverUpdateGoods);
            dispatcher.setReceiverUpdatePurchase(receiverUpdatePurchase);
            dispatcher.setRequesterGoods(requesterGoods);
            dispatcher.setRequesterPurchase(requesterPurchase);
            dispatcher.setReporter(reporter);
            return dispatcher;
        }

        /**
         * 接收更新购买资源
         */
        public Builder<T, R> setReceiverPurchase(ReceiverUpdateRes<R> receiverUpdatePurchase) {
            this.receiverUpdatePurchase = receiverUpdatePurchase;
            return this;
        }

        /**
         * 接收更新商品资源
         */
        public Builder<T, R> setReceiverUpdateGoods(ReceiverUpdateRes<T> receiverUpdateGoods) {
            this.receiverUpdateGoods = receiverUpdateGoods;
            return this;
        }

        public Builder<T, R> setReporter(CofferReporter<T, R> reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder<T, R> setRequesterGoods(RequesterRes<T> requesterGoods) {
            this.requesterGoods = requesterGoods;
            return this;
        }

        public Builder<T, R> setRequesterPurchase(RequesterRes<R> requesterPurchase) {
            this.requesterPurchase = requesterPurchase;
            return this;
        }
    }
}
