/*
 * Builds the view for one native ad. It inflates a fixed layout, fills title, body, label and
 * call-to-action from the AdEntity, and records the title, description and call-to-action views on
 * the NativeAdViewWrapper it returns. The cover image loads through Glide into a background
 * ImageView. When the entity supplies its own media view, that view is inserted beneath the
 * content and the image is hidden. An ad-choices view, when present, goes into its own container.
 * The ad index plays no part in rendering.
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

public class NativeAdRenderer extends AdViewInflaterSkeleton {
    private static final String LOG_TAG = "b";

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewSafely(View root, int viewId) {
        if (root != null) {
            return root.findViewById(viewId);
        }
        return null;
    }

    @Override
    public int getAdMediaAspectRatio(int adIndex) {
        // The same value is returned for every ad index; the index is ignored.
        return 4;
    }

    @Override
    public NativeAdViewWrapper renderAd(Context context, int adIndex, AdEntity adEntity) {
        NativeAdViewWrapper wrapper = new NativeAdViewWrapper();
        // Inflated with a null parent, so the layout root's own layout_* attributes are dropped
        // until the wrapper's view is attached somewhere.
        final View adView = LayoutInflater.from(context).inflate(R.layout.view_native_ad_layout, null);
        wrapper.setAdView(adView);
        //title
        TextView textView = findViewSafely(adView, R.id.nativeAdTitle);
        textView.setText(adEntity.getTitle());
        wrapper.setTitleView(textView);
        //description
        textView = findViewSafely(adView, R.id.nativeAdBody);
        textView.setText(adEntity.getDescription());
        wrapper.setDescriptionView(textView);

        textView = findViewSafely(adView, R.id.tv_tip);
        String sponsoredTranslation = adEntity.getSponsoredTranslation();
        // A null or empty translation selects the plain ad badge and any text selects the
        // sponsored badge. Only the background changes; no text is set on this view.
        if (sponsoredTranslation == null || sponsoredTranslation.isEmpty()) {
            textView.setBackgroundResource(R.drawable.ic_ad);
        } else {
            textView.setBackgroundResource(R.drawable.ic_sponsored);
        }

        //call to action
        textView = findViewSafely(adView, R.id.nativeAdCallToAction);
        String cta = adEntity.getCallToAction();
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the fixed label.
        if (TextUtils.isEmpty(cta)) {
            cta = "Get it";
        }
        textView.setText(cta);
        wrapper.setCallToActionView(textView);

        //media
        ImageView backgroundImage = findViewSafely(adView, R.id.nativeAdBg);

        Glide.with(context)
                .load(adEntity.getCoverUrl())
                .centerCrop()
                .into(backgroundImage);

        View mediaView = adEntity.getMediaView();
        if (null != mediaView) {
            ViewGroup container = findViewSafely(adView, R.id.layout_main_container);
            // Index 0 places the media view first in the container, so later children draw over
            // it; its params make it fill the container.
            container.addView(mediaView ,0 ,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT));
            backgroundImage.setVisibility(View.GONE);
        }else {
            backgroundImage.setVisibility(View.VISIBLE);
        }

        View adChoiceView = adEntity.getAdChoicesView();
        if (null != adChoiceView) {
            ViewGroup container = findViewSafely(adView, R.id.nativeAdChoices);
            container.addView(adChoiceView);
        }

        // String.valueOf turns null fields into the text "null" for logging.
        Log.i(LOG_TAG, String.valueOf(adEntity.getTitle()));
        Log.i(LOG_TAG, String.valueOf(adEntity.getDescription()));
        Log.i(LOG_TAG, String.valueOf(adEntity.getCoverUrl()));
        Log.i(LOG_TAG, String.valueOf(adEntity.getIconUrl()));
        return wrapper;
    }
}
