/*
 * Describes the smart-crop model to _QModelManager: default info for QESmartClient's ai type with
 * version string "3.0.0", the asset subdirectory "smartcrop", and the preference key
 * "smart_crop_model_version" with the value 9.
 */
package com.dordeno.mobile.component.smarttrim;

import com.dordeno.mobile.component.common.AIConstants;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInfo;

/**
 * smart crop ai 模型具体提供的能力实现
 */
class SmartCropModelApi extends IModelApi {
    @Override
    public ModelInfo getDftModelInfo() {
        return AIConstants.createDftModelInfo(QESmartClient.getAiType(), 0, "3.0.0");
    }

    @Override
    public String getDftModelAssetRelDir() {
        return "smartcrop";
    }

    @Override
    public String getSPModelVerKeyName() {
        return "smart_crop_model_version";
    }

    @Override
    public int getSPModelVerValue() {
        return 9;
    }
}
