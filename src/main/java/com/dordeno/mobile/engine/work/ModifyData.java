/*
 * Describes what a finished operation changed, so callers know what to reload. It carries up to
 * three parts, for effects, clips and the storyboard. Each part has a ModifyType, an index that
 * defaults to -1 and an optional unique id.
 */
package com.dordeno.mobile.engine.work;

import com.dordeno.mobile.engine.keep.Keep;

@Keep
public class ModifyData {

    @Keep
    public enum ModifyType {
        MODIFY_TYPE_NEED_RELOAD,
        MODIFY_TYPE_ADD,
        MODIFY_TYPE_DEL,
        MODIFY_TYPE_UPDATE,
        MODIFY_TYPE_UPDATE_AND_RELOAD_CROSS,
        MODIFY_TYPE_SORT,
        MODIFY_TYPE_RESOLUTION;
    }

    @Keep
    public static abstract class BaseModifyData {
        public int index = -1;
        public ModifyType modifyType=null;
        public String uniqueId=null;

        /**
         * Private, so only classes nested in ModifyData can extend it.
         */
        private BaseModifyData(ModifyType modifyType) {
            this.modifyType=modifyType;
        }
    }

    @Keep
    public static class ClipModifyData extends BaseModifyData {
        /**
         * Target position for a clip change, -1 until set.
         */
        public int toIndex=-1;

        public ClipModifyData(ModifyType modifyType) {
            super(modifyType);
        }
    }

    @Keep
    public static class EffectModifyData extends BaseModifyData {
        public int groupId=0;

        /**
         * Default effect change: a full reload with groupId 0.
         */
        public EffectModifyData() {
            super(ModifyType.MODIFY_TYPE_NEED_RELOAD);
        }

        public EffectModifyData(ModifyType type, int groupId) {
            super(type);
            this.groupId = groupId;
        }

        public EffectModifyData(ModifyType type, int groupId, int index) {
            super(type);
            this.groupId = groupId;
            this.index = index;
        }
    }

    @Keep
    public static class StoryboardModifyData extends BaseModifyData {

        /**
         * true selects MODIFY_TYPE_RESOLUTION and false selects MODIFY_TYPE_NEED_RELOAD.
         */
        public StoryboardModifyData(boolean dtAudio) {
            super(dtAudio ? ModifyType.MODIFY_TYPE_RESOLUTION : ModifyType.MODIFY_TYPE_NEED_RELOAD);
        }

        private StoryboardModifyData(ModifyType type) {
            super(type);
        }
    }

    public EffectModifyData mEffectModifyData=null;
    public ClipModifyData mClipModifyData=null;
    public StoryboardModifyData mStoryboardModifyData=null;

}
