/*
 * Supplies the operation to run after the stream resolution changes from the old size to the new.
 */
package com.dordeno.mobile.engine.work;

import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;

@Keep
public interface IStreamSizeListener {

    /**
     * 创建分辨率修改后操作
     */
    BaseOperate createSizeChangeOperate(VeMSize newStreamSize, VeMSize oldStreamSize);
}
