/*
 * Carries out the dispatch. Calling informUpdateGoods or informUpdatePurchase on the exposed
 * CofferMessage asks the matching requester for its list and hands it an informer callback. When
 * the requester answers, the informer reloads the matching receiver only if the response note is
 * non-null and successful. It then passes the note and the list to the reporter whatever the
 * outcome. The goods and purchase paths are wired the same way but never share callbacks.
 */
package com.dordeno.jallarix.vivaiap.coffer;

import com.dordeno.jallarix.vivaiap.base.CofferMessage;
import com.dordeno.jallarix.vivaiap.base.ReceiverUpdateRes;
import com.dordeno.jallarix.vivaiap.base.entity.Res;

import java.util.List;

class CofferDispatcherImpl<T extends Res, R extends Res> extends CofferDispatcher<T, R> {

    private ReceiverUpdateRes<T> receiverUpdateGoods;
    private ReceiverUpdateRes<R> receiverUpdatePurchase;
    private RequesterRes<R> requesterPurchase;
    private RequesterRes<T> requesterGoods;

    /**
     * Created once per dispatcher and reused for every goods request, so all goods responses go
     * through this one callback.
     */
    private InformerRes<T> informerGoods = new InformerRes<T>() {
        @Override
        public void onReceivedRes(ResponseNote responseNote, List<T> serializable) {
            if (responseNote != null && responseNote.isSuccess() && receiverUpdateGoods != null) {
                receiverUpdateGoods.onReceiveToReLoad(serializable);
            }
            // Reporting is not gated on success, so the reporter also sees failed or null notes.
            if (getReporter() != null) {
                getReporter().onGoodsResult(responseNote, serializable);
            }
        }
    };

    private InformerRes<R> informerPurchase = new InformerRes<R>() {
        @Override
        public void onReceivedRes(ResponseNote responseNote, List<R> serializable) {
            if (responseNote != null && responseNote.isSuccess() && receiverUpdatePurchase != null) {
                receiverUpdatePurchase.onReceiveToReLoad(serializable);
            }
            if (getReporter() != null) {
                getReporter().onPurchaseResult(responseNote, serializable);
            }
        }
    };

    /**
     * Reads the requester fields when called, not when created, so the setters applied after
     * construction by Builder.build take effect.
     */
    private CofferMessage cofferMessage = new CofferMessage() {
        @Override
        public void informUpdateGoods() {
            if (requesterGoods != null) {
                requesterGoods.requestResList(informerGoods);
            }
        }

        @Override
        public void informUpdatePurchase() {
            if (requesterPurchase != null) {
                requesterPurchase.requestResList(informerPurchase);
            }
        }
    };

    @Override
    public CofferMessage getCofferMessage() {
        return cofferMessage;
    }


    @Override
    void setReceiverUpdateGoods(ReceiverUpdateRes<T> receiverUpdateGoods) {
        this.receiverUpdateGoods = receiverUpdateGoods;
    }

    @Override
    void setReceiverUpdatePurchase(ReceiverUpdateRes<R> receiverUpdatePurchase) {
        this.receiverUpdatePurchase = receiverUpdatePurchase;
    }

    @Override
    void setRequesterGoods(RequesterRes<T> requesterGoods) {
        this.requesterGoods = requesterGoods;
    }

    @Override
    void setRequesterPurchase(RequesterRes<R> requesterPurchase) {
        this.requesterPurchase = requesterPurchase;
    }
}
