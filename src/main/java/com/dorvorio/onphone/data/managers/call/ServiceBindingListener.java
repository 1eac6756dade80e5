package com.dorvorio.onphone.data.managers.call;

import com.dorvorio.onphone.service.CallEvent;

/**
 * Callback interface that receives a CallEvent through onServiceBound.
 */
public interface ServiceBindingListener {
  void onServiceBound(CallEvent callEvent);
}
