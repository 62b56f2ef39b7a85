/*
 * Dispatches model init, inference, input-shape queries and release to one of three inference
 * backends chosen by an integer service type. Type 0 selects MNN, 1 selects TNN and 5 selects
 * Pytorch, and each is used only while the matching AlgoBridgeManager flag is set. Instance,
 * model, parameter and output values travel as long handles and go to the backend unchanged. A
 * caller must pass the same service type with a given instance handle on every call, so that Init,
 * Forward, GetInputShape and Release all reach the same backend.
 */
package com.dordeno.algo.base.bridge;

import com.dordeno.algo.base.mnn.XYBackendMNN;
import com.dordeno.algo.base.pytorch.XYBackendPytorch;
import com.dordeno.algo.base.tnn.XYBackendTNN;

public class XYAIBridge {

    /**
     * Returns the backend's own status; an unknown type or an absent backend yields 10001 without
     * touching the handles.
     */
    public static  int Forward(int serviceType,
             long instancePtr,
             long inParams,
             long outResults){
        if(serviceType == 0 && AlgoBridgeManager.hadMNN){
            return XYBackendMNN.Forward(instancePtr,inParams,outResults);
        }
        else if(serviceType == 5 && AlgoBridgeManager.hadPytorch){
            return XYBackendPytorch.Forward(instancePtr,inParams,outResults);
        }
        else if(serviceType == 1 && AlgoBridgeManager.hadTNN){
            return XYBackendTNN.Forward(instancePtr,inParams,outResults);
        }
        else{
            return 10001;
        }
    }

    /**
     * With an unknown type or an absent backend nothing is written, so outShape keeps whatever the
     * caller put there.
     */
    public static  void GetInputShape(int serviceType,
                      long instancePtr,
                      long modelPtr,
                      long outShape){
        if(serviceType == 0 && AlgoBridgeManager.hadMNN){
            XYBackendMNN.GetInputShape(instancePtr,modelPtr,outShape);
        }
        else if(serviceType == 5 && AlgoBridgeManager.hadPytorch){
            XYBackendPytorch.GetInputShape(instancePtr,modelPtr,outShape);
        }
        else if(serviceType == 1 && AlgoBridgeManager.hadTNN){
            XYBackendTNN.GetInputShape(instancePtr,modelPtr,outShape);
        }
    }


    /**
     * Any Throwable from a backend, Errors included, becomes a code: 10003 for MNN and 10002 for
     * Pytorch and TNN, while 10001 means no backend matched.
     */
    public static  int Init(int serviceType,
             long instancePtr,
             long modelPtr,
             long initParams){
        if(serviceType == 0 && AlgoBridgeManager.hadMNN){
            try {
                return XYBackendMNN.Init(instancePtr,modelPtr,initParams);
            } catch (Throwable e) {
                return 10003;
            }
        }
        else if(serviceType == 5 && AlgoBridgeManager.hadPytorch){
            try {
                return XYBackendPytorch.Init(instancePtr,modelPtr,initParams);
            } catch (Throwable e) {
                return 10002;
            }

        }
        else if(serviceType == 1 && AlgoBridgeManager.hadTNN){
            try {
                return XYBackendTNN.Init(instancePtr,modelPtr,initParams);
            } catch (Throwable e) {
                return 10002;
            }

        }
        else{
            return 10001;
        }
    }

    /**
     * Does nothing for an unmatched type or an absent backend.
     */
    public static  void Release(int serviceType,
             long instancePtr){
        if(serviceType == 0 && AlgoBridgeManager.hadMNN){
              XYBackendMNN.Release(instancePtr);
        }
        else if(serviceType == 5 && AlgoBridgeManager.hadPytorch){
              XYBackendPytorch.Release(instancePtr);

        }
        else if(serviceType == 1 && AlgoBridgeManager.hadTNN){
              XYBackendTNN.Release(instancePtr);

        }
    }

    public static native ModelInfo GetModelInfo(String modelDir);


}
