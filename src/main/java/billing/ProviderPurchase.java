/*
 * Records one purchase that a pay channel reported. The goods id, the validity flag and the kind
 * are fixed at construction and have no setters. Every other field is filled afterwards through
 * its setter, and until then it reads as 0, false or null.
 */
package billing;

import com.dordeno.jallarix.vivaiap.base.entity.Res;

/**
 * One purchase as a pay channel reports it: goods id, whether it is valid now, and its kind.
 */
public class ProviderPurchase implements Res {
    private final String id;
    /**
     * Fixed at construction; no setter can change it later.
     */
    private final boolean valid;
    private final PurchaseType type;
    /**
     * 0 until setEndTime runs; nothing here checks it against purchaseTime.
     */
    private long endTime;
    private boolean autoRenew;
    private String purchaseToken;
    private long purchaseTime;
    private boolean acknowledged;
    private String orderId;
    /**
     * Boxed, so it reads null until set, unlike the primitive fields, which read 0; unboxing it
     * into a long before it is set throws a NullPointerException.
     */
    private Long auid;
    private boolean trialPeriod;
    /**
     * Plain int, 0 until set; the code here gives its values no meaning.
     */
    private int purchaseState;
    private String originalJson;
    private String signature;

    public ProviderPurchase(String id, boolean valid, PurchaseType type) {
        this.id = id;
        this.valid = valid;
        this.type = type;
    }

    /**
     * Returns the goods id passed to the constructor, not the order id.
     */
    @Override
    public String getId() { return id; }

    public boolean isValid() { return valid; }

    public PurchaseType getType() { return type; }

    public long getEndTime() { return endTime; }

    public void setEndTime(long endTime) { this.endTime = endTime; }

    public boolean isAutoRenew() { return autoRenew; }

    public void setAutoRenew(boolean autoRenew) { this.autoRenew = autoRenew; }

    public String getPurchaseToken() { return purchaseToken; }

    public void setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public long getPurchaseTime() { return purchaseTime; }

    public void setPurchaseTime(long purchaseTime) { this.purchaseTime = purchaseTime; }

    public boolean isAcknowledged() { return acknowledged; }

    public void setAcknowledged(boolean acknowledged) { this.acknowledged = acknowledged; }

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public Long getAuid() { return auid; }

    public void setAuid(Long auid) { this.auid = auid; }

    public boolean isTrialPeriod() { return trialPeriod; }

    public void setTrialPeriod(boolean trialPeriod) { this.trialPeriod = trialPeriod; }

    public int getPurchaseState() { return purchaseState; }

    public void setPurchaseState(int purchaseState) { this.purchaseState = purchaseState; }

    public String getOriginalJson() { return originalJson; }

    public void setOriginalJson(String originalJson) { this.originalJson = originalJson; }

    public String getSignature() { return signature; }

    public void setSignature(String signature) { this.signature = signature; }
}
