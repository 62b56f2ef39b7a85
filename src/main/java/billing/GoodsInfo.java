/*
 * Holds one store product's details for billing code. The id is fixed when the object is built,
 * and every other field is filled afterwards through its setter. Some values can be read under two
 * getter names, because two getters return the same field. Until a setter runs, a string or list
 * field reads as null and a number field reads as 0.
 */
package billing;

import com.dordeno.jallarix.vivaiap.base.entity.Res;

import com.dordeno.mobile.componnent.qviapservice.base.entity.SubscriptionOfferDetails;

import java.util.List;

/**
 * One product the store lists: id, kind, display price and the store's price details.
 */
public class GoodsInfo implements Res {
    /**
     * The only field set by the constructor; getId returns it as the product's key under Res.
     */
    private final String id;
    private String productType;
    private String name;
    private String description;
    private String price;
    /**
     * Backs both getPriceMicros and getPriceAmount, so a change made through setPriceMicros shows
     * in both getters; it stays 0 until set.
     */
    private long priceMicros;
    /**
     * Backs both getCurrencyCode and getCurrency; only setCurrencyCode writes it.
     */
    private String currencyCode;
    private String subscriptionPeriod;
    private String freeTrialPeriod;
    private String introductoryPrice;
    private String introductoryPricePeriod;
    /**
     * Stays 0 until setIntroductoryPriceCycles runs, so 0 can mean either unset or zero cycles.
     */
    private int introductoryPriceCycles;
    /**
     * Null until set; the getter returns the stored list reference as it is, so a change made to
     * that list shows here too.
     */
    private List<SubscriptionOfferDetails> subscriptionOffers;

    public GoodsInfo(String id) {
        this.id = id;
    }

    @Override
    public String getId() { return id; }

    public String getProductType() { return productType; }

    public void setProductType(String productType) { this.productType = productType; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public long getPriceMicros() { return priceMicros; }

    public void setPriceMicros(long priceMicros) { this.priceMicros = priceMicros; }

    /** The price in micros of the currency (the store's amount). */
    public long getPriceAmount() { return priceMicros; }

    public String getCurrencyCode() { return currencyCode; }

    /**
     * Same value as getCurrencyCode.
     */
    public String getCurrency() { return currencyCode; }

    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }

    public String getSubscriptionPeriod() { return subscriptionPeriod; }

    public void setSubscriptionPeriod(String subscriptionPeriod) { this.subscriptionPeriod = subscriptionPeriod; }

    public String getFreeTrialPeriod() { return freeTrialPeriod; }

    public void setFreeTrialPeriod(String freeTrialPeriod) { this.freeTrialPeriod = freeTrialPeriod; }

    public String getIntroductoryPrice() { return introductoryPrice; }

    public void setIntroductoryPrice(String introductoryPrice) { this.introductoryPrice = introductoryPrice; }

    public String getIntroductoryPricePeriod() { return introductoryPricePeriod; }

    public void setIntroductoryPricePeriod(String introductoryPricePeriod) { this.introductoryPricePeriod = introductoryPricePeriod; }

    public int getIntroductoryPriceCycles() { return introductoryPriceCycles; }

    public void setIntroductoryPriceCycles(int introductoryPriceCycles) { this.introductoryPriceCycles = introductoryPriceCycles; }

    /**
     * Can return null when setSubscriptionOffers was never called.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOffers() { return subscriptionOffers; }

    public void setSubscriptionOffers(List<SubscriptionOfferDetails> subscriptionOffers) { this.subscriptionOffers = subscriptionOffers; }
}
