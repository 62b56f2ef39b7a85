/*
 * Supplies a RecyclerView with image-and-text cards inflated from library_pay_cardview_f into
 * PayCardViewHolder. Each position picks one drawable and one string from two fixed lists filled
 * in the constructor, and binding sets them on the holder's views.
 */
package com.jallarix.iap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PayCardAdapter extends RecyclerView.Adapter<PayCardViewHolder> {
    private final Context context;
    /**
     * These are parallel lists: index i in each list belongs to the same card, so both must keep
     * the same order and the same length of six.
     */
    private final List<Integer> drawableIds = new ArrayList<>();
    private final List<Integer> stringIds = new ArrayList<>();

    public PayCardAdapter(Context context) {
        this.context = context;
        drawableIds.add(R.drawable.order_pic_ad_nrm);
        drawableIds.add(R.drawable.order_pic_export_nrm);
        drawableIds.add(R.drawable.order_pic_hd_nrm);
        drawableIds.add(R.drawable.order_pic_template_nrm);
        drawableIds.add(R.drawable.order_pic_other_nrm);
        drawableIds.add(R.drawable.order_pic_paid_nrm);
        stringIds.add(R.string.no_ad);
        stringIds.add(R.string.no_watermark);
        stringIds.add(R.string.comic_emplate);
        stringIds.add(R.string.comic_effect);
        stringIds.add(R.string.ai_face);
        stringIds.add(R.string.stick);
    }

    @Override
    public void onBindViewHolder(PayCardViewHolder holder, int position) {
        // Wraps the position so the six cards repeat. Position 7 gives 7 % 6 = 1, which is the
        // export picture with the no_watermark text.
        Integer drawableId = drawableIds.get(position % drawableIds.size());
        Integer stringId = stringIds.get(position % stringIds.size());
        holder.descriptionView.setText(stringId);
        holder.thumbnailImage.setBackgroundDrawable(context.getDrawable(drawableId));
    }

    @Override
    public PayCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cardView = LayoutInflater.from(context).inflate(R.layout.library_pay_cardview_f, parent, false);
        return new PayCardViewHolder(cardView);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 80 whatever the list sizes, so the six cards appear over and over
        // as the user scrolls.
        return 80;
    }
}
