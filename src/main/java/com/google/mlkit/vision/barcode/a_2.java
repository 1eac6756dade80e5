package com.google.mlkit.vision.barcode;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.e;

import java.io.Closeable;

/**
 * Once added as an observer to a Lifecycle, the client is closed when that lifecycle is destroyed.
 */
public interface a_2 extends Closeable, LifecycleObserver, e {

  /**
   * Closes this client; also called when the observed lifecycle is destroyed.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  @Override
  void close();
}
