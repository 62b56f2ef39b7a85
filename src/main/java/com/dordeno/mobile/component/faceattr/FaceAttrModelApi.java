/*
 * Describes the default face-attribute model for type 3: version string 2.0.0, asset directory
 * faceattr, and key faceattr_model_version paired with minimum value 3. QEFaceAttrClient.init
 * registers one instance, and QFaceAttr.handleCreate looks it up.
 */
package com.dordeno.mobile.component.faceattr;

import com.dordeno.mobile.component.common.AIConstants;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common.ModelInfo;

class FaceAttrModelApi extends IModelApi {

    private static final int MIN_SUPPORT_VERSION = 3;

    @Override
    public ModelInfo getDftModelInfo() {
        return AIConstants.createDftModelInfo(QEFaceAttrClient.getAiType(), 1, "2.0.0");
    }

    @Override
    public String getDftModelAssetRelDir() {
        return "faceattr";
    }

    @Override
    public String getSPModelVerKeyName() {
        return "faceattr_model_version";
    }

    @Override
    public int getSPModelVerValue() {
        return MIN_SUPPORT_VERSION;
    }
}
