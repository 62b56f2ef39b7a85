/*
 * Callback reporting progress, then a finish with a count and extra string.
 */
package com.dordeno.mobile.engine.listener;

public interface IAudioDotListener {
  void onProgress(int progress);
  void onFinish(int identifyCount, String extra);
}
