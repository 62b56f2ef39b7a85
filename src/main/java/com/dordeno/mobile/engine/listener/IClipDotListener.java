/*
 * Callback reporting progress, then a finish with an error code and int array.
 */
package com.dordeno.mobile.engine.listener;

public interface IClipDotListener {
  void onProgress(int progress);
  void onFinish(int ErrorCode,int[] dotArray);
}
