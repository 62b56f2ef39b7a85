/*
 * Passes a composite config and its callback straight to the CompositeManager singleton, so
 * results arrive only through that callback.
 */
package app.composite;

import androidx.annotation.NonNull;

import com.dordeno.mobile.component.valmevik.core.CompositeConfig;
import com.dordeno.mobile.component.valmevik.core.CompositeManager;

import query.QueryCallback;

public class ValmeVikHelper {

    /**
     * 发起云炼成
     */
    public static void compose(@NonNull CompositeConfig compositeConfig, @NonNull QueryCallback queryCallback) {
        CompositeManager.getInstance().submit(compositeConfig, queryCallback);
    }

}
