/*
 * Builds a native ad view from an AdEntity: renderAd inflates one template, fills title, body,
 * call-to-action and cover image, mounts any media and ad-choices views the entity supplies, and
 * returns a NativeAdViewWrapper holding the root, title, body and call-to-action views. All
 * lookups use findView, which casts to whatever type the caller assigns. Neither override reads
 * its ecpm argument.
 */
package com.evvozo.facee.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dordeno.jallarix.ads.entity.AdEntity;
import com.dordeno.jallarix.ads.views.AdViewInflaterSkeleton;
import com.dordeno.jallarix.ads.views.NativeAdViewWrapper;

public class NativeAdInflater extends AdViewInflaterSkeleton {

    private static final String logTag = NativeAdInflater.class.getSimpleName();

    @Override
    public NativeAdViewWrapper renderAd(Context context, int ecpm, AdEntity adEntity) {
        NativeAdViewWrapper nativeAdViewWrapper = new NativeAdViewWrapper();
        // With a null parent the root's layout_ attributes are not applied; whoever adds the
        // wrapper's view to a container supplies the layout params.
        View adTemplate = LayoutInflater.from(context).inflate(R.layout.view_native_ad_layout, null);

        nativeAdViewWrapper.setAdView(adTemplate);

        // Each lookup result is used right away, so the template must contain every one of these
        // ids or renderAd throws a NullPointerException.
        TextView titleView = (TextView) findView(adTemplate, R.id.nativeAdTitle);
        titleView.setText(adEntity.getTitle());
        nativeAdViewWrapper.setTitleView(titleView);

        TextView bodyView = (TextView) findView(adTemplate, R.id.nativeAdBody);
        bodyView.setText(adEntity.getDescription());
        nativeAdViewWrapper.setDescriptionView(bodyView);

        TextView tipView = (TextView) findView(adTemplate, R.id.tv_tip);
        // Null or empty sponsored text picks the ad badge, anything else picks the sponsored
        // badge; the text itself is not displayed and the tip view is not put in the wrapper.
        final String sponsoredTransl = adEntity.getSponsoredTranslation();
        if (sponsoredTransl == null || sponsoredTransl.isEmpty()) {
            tipView.setBackgroundResource(R.drawable.ic_ad);
        } else {
            tipView.setBackgroundResource(R.drawable.ic_sponsored);
        }

        TextView callToAction = (TextView) findView(adTemplate, R.id.nativeAdCallToAction);
        String callToActionStr = adEntity.getCallToAction();
        // A null or empty call to action falls back to the literal "Get it".
        callToAction.setText(TextUtils.isEmpty(callToActionStr) ? "Get it" : callToActionStr);
        nativeAdViewWrapper.setCallToActionView(callToAction);

        ImageView imageView = findView(adTemplate, R.id.nativeAdBg);
        Glide.b(context).a(adEntity.getCoverUrl()).f().a(imageView);

        View mediaView = adEntity.getMediaView();
        // Index 0 puts the media view beneath the container's other children, and the cover image
        // is hidden so the two do not overlap; a media view that already has a parent makes
        // addView throw.
        if (mediaView != null) {
            ViewGroup nativeMediaLayout = findView(adTemplate, R.id.layout_main_container);
            nativeMediaLayout.addView(mediaView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        View adChoicesView = adEntity.getAdChoicesView();
        if (adChoicesView != null) {
            ViewGroup adChoicesLayout = findView(adTemplate, R.id.nativeAdChoices);
            adChoicesLayout.addView(adChoicesView);
        }

        Log.i(logTag, String.valueOf(adEntity.getTitle()));
        Log.i(logTag, String.valueOf(adEntity.getDescription()));
        Log.i(logTag, String.valueOf(adEntity.getCoverUrl()));
        Log.i(logTag, String.valueOf(adEntity.getIconUrl()));

        return nativeAdViewWrapper;
    }

    private <T> T findView(View view, int id) {
        if (view != null) {
            return view.findViewById(id);
        }
        return null;
    }

    @Override
    public int getAdMediaAspectRatio(int ecpm) {
        return 4;
    }
}
