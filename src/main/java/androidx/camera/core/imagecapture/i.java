/*
 * A Runnable that pairs a target with a second object and dispatches on kind when run. Kind 0
 * gives an input packet to its ProcessingNode, kind 1 gives a request with its callback to the
 * TakePictureManager, and any other kind gives an ImageProxy to the TakePictureRequest.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;

public final class i implements Runnable {
  public final int a;

  public final Object b;

  public final Object c;

  /**
   * Kind comes first here, unlike the sibling runnables; reference must have the type that goes
   * with target for the chosen kind, or the casts in run fail.
   */
  public i(int kind, Object target, Object reference) {
    this.a = kind;
    this.b = target;
    this.c = reference;
  }

  @Override
  public final void run() {
    int i = this.a;
    Object target = this.b;
    Object reference = this.c;

    switch (i) {
      case 0:
        ProcessingNode processingNode = (ProcessingNode) target;
        ProcessingNode.InputPacket inputPacket = (ProcessingNode.InputPacket) reference;
        ProcessingNode.a(processingNode, inputPacket);
        return;
      case 1:
        TakePictureManager takePictureManager = (TakePictureManager) target;
        RequestWithCallback requestWithCallback = (RequestWithCallback) reference;
        TakePictureManager.a(takePictureManager, requestWithCallback);
        return;
      default:
        TakePictureRequest takePictureRequest = (TakePictureRequest) target;
        ImageProxy imageProxy = (ImageProxy) reference;
        TakePictureRequest.c(takePictureRequest, imageProxy);
    }
  }
}
