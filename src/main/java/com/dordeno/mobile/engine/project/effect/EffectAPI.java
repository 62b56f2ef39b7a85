/*
 * Read access to a project's effects grouped by an integer type: all groups at once, one group,
 * several groups merged, or one effect by position.
 */
package com.dordeno.mobile.engine.project.effect;

import android.util.SparseArray;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.model.BaseEffect;

import java.util.List;

@Keep
public interface EffectAPI {
    SparseArray<List<BaseEffect>> getAllEffect();

    BaseEffect getEffect(int type,int index);

    List<BaseEffect> getEffectList(int type);

    List<BaseEffect> getEffectLists(int[] types);
}
