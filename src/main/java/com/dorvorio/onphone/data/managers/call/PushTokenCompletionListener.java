/*
 * Handles the result of registering a push token: success and failure are each only written as a
 * line to the provider's developer log, and neither triggers any other action.
 */
package com.dorvorio.onphone.data.managers.call;

public final class PushTokenCompletionListener implements com.melbevex.sdk.client.PushTokenCompletionHandler {
  public final VoxProvider provider;

  public PushTokenCompletionListener(VoxProvider voxProvider) {
    this.provider = voxProvider;
  }

  @Override
  public void onSuccess() {
    this.provider.getDevLogs().addLog("PushTokenCompletion onSuccess", "[Vox]");
  }

  @Override
  public void onFailure() {
    this.provider.getDevLogs().addLog("PushTokenCompletion onFailure", "[Vox]");
  }
}
