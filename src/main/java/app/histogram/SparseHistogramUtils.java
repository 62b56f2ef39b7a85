/*
 * Reduces a SparseIntArray histogram to three totals and lets two such snapshots be diffed.
 * countsFrom reads only the first array element and sums every count, plus separate sums for keys
 * above 16 and above 700. subtract then gives the field-by-field change between two snapshots.
 */
package app.histogram;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

public class SparseHistogramUtils {
    /** Sums all counts of the first histogram, and those with keys above 16 and above 700. */
    @NonNull
    public static HistogramCounts countsFrom(SparseIntArray[] histogram) {
        int total = 0;
        int above16 = 0;
        int above700 = 0;
        // A null array or a null first element yields all-zero counts. As an example, keys 10→3,
        // 20→5 and 800→2 give total 10, above16 7 and above700 2.
        if (histogram != null && histogram[0] != null) {
            SparseIntArray data = histogram[0];
            for (int i = 0; i < data.size(); i++) {
                int key = data.keyAt(i);
                int value = data.valueAt(i);
                total += value;
                // The two checks are independent, so a key above 700 is counted in both above700
                // and above16.
                if (key > 700) {
                    above700 += value;
                }
                if (key > 16) {
                    above16 += value;
                }
            }
        }
        return new HistogramCounts(total, above16, above700);
    }
    public static class HistogramCounts{
        int total = 0;
        int above16 = 0;
        int above700 = 0;

        public HistogramCounts(int total, int above16, int above700) {
            this.total = total;
            this.above16 = above16;
            this.above700 = above700;
        }

        /**
         * Subtracts field by field with no clamping, so a field goes negative when other is
         * larger; (10,7,2) minus (4,3,1) gives (6,4,1).
         */
        public HistogramCounts subtract(HistogramCounts other){
            int newTotal = this.total - other.getTotal();
            int newAbove16 = this.above16 - other.getAbove16();
            int newAbove700 = this.above700 - other.getAbove700();
            return new HistogramCounts(newTotal,newAbove16,newAbove700);
        }

        public int getAbove700() {
            return above700;
        }

        public int getAbove16() {
            return above16;
        }

        public int getTotal() {
            return total;
        }
    }
}
