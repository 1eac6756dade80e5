/*
 * A Runnable that delivers saved-file results to a request when run. Kind 0 passes them with a
 * ProcessingRequest target to ProcessingNode.c, and any other kind passes them with a
 * TakePictureRequest target to TakePictureRequest.b.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;

public final class k implements Runnable {
  public final int a;

  public final Object c;

  public final ImageCapture.OutputFileResults b;

  public k(
      Object target, ImageCapture.OutputFileResults outputFileResults, int kind) {
    this.a = kind;
    this.c = target;
    this.b = outputFileResults;
  }

  @Override
  public final void run() {
    int kind = this.a;
    ImageCapture.OutputFileResults outputFileResults = this.b;

    Object target = this.c;

    switch (kind) {
      case 0:
        ProcessingNode.c( (ProcessingRequest) target, outputFileResults);
        return;

      default:
        TakePictureRequest.b((TakePictureRequest) target, outputFileResults);
        return;
    }
  }
}
