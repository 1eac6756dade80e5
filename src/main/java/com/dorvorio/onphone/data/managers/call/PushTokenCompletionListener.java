package com.dorvorio.onphone.data.managers.call;

/**
 * Both outcomes are only logged to devLogs under the [Vox] tag. Neither path retries or reports
 * further.
 */
public final class PushTokenCompletionListener implements com.melbevex.sdk.client.h {
  public final VoxProvider provider;

  public PushTokenCompletionListener(VoxProvider voxProvider) {
    this.provider = voxProvider;
  }

  @Override
  public void onSuccess() {
    this.provider.devLogs.addLog("PushTokenCompletion onSuccess", "[Vox]");
  }

  @Override
  public void a() {
    this.provider.devLogs.addLog("PushTokenCompletion onFailure", "[Vox]");
  }
}
