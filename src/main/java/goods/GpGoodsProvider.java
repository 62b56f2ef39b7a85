package goods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import billing.PurchaseType;

/**
 * The app's Google Play goods: its subscriptions (month, year, India year, second year plan)
 * and its pay-per-use packs. Keys are the store's product ids.
 */
public class GpGoodsProvider {
    private static final List<String> SUB_GOODS = Collections.unmodifiableList(Arrays.asList(
            "mokoroom_subscription_monthly",
            "mokoroom_subscription_yearly",
            "mokoroom_subscription_yearly_india",
            "mokoroom_subscription_yearly2"));
    /** The digital-human packs, bought per use and consumed (ids as DIDPayDialog names them). */
    private static final List<String> CONSUME_GOODS = Collections.unmodifiableList(Arrays.asList(
            "facee_consumable1",
            "faceeconsumable2",
            "faceeconsumable3"));

    /** The store product id for a goods key. */
    public static String getGoodsId(String key) {
        return key;
    }

    public List<String> getSubGoodsIds() {
        return new ArrayList<>(SUB_GOODS);
    }

    public List<String> getConsumeGoodsIds() {
        return new ArrayList<>(CONSUME_GOODS);
    }

    public List<String> getUnConsumeGoodsIds() {
        return new ArrayList<>();
    }

    /** PurchaseType ordinal: VIP for a subscription, goods otherwise. */
    public int getGoodsType(String goodsId) {
        return SUB_GOODS.contains(goodsId) ? PurchaseType.TYPE_VIP.ordinal() : PurchaseType.TYPE_GOODS.ordinal();
    }
}
