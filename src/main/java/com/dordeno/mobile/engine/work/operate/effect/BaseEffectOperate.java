/*
 * Holds a group id and effect index for effect operations, set at construction; the getters are
 * final, so subclasses can change the protected fields but not how they are read.
 */
package com.dordeno.mobile.engine.work.operate.effect;

import com.dordeno.mobile.engine.keep.Keep;
import com.dordeno.mobile.engine.work.BaseOperate;

@Keep
public abstract class BaseEffectOperate extends BaseOperate {
    protected int groupId;
    protected int effectIndex;

    public BaseEffectOperate(int groupId, int effectIndex) {
        this.groupId = groupId;
        this.effectIndex = effectIndex;
    }

    public final int getEffectIndex() {
        return effectIndex;
    }

    public final int getGroupId() {
        return groupId;
    }
}
