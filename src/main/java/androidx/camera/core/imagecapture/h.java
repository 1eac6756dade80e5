/*
 * A Runnable that delivers one ImageCaptureException to a request when run. Kind 0 reports it
 * through ProcessingNode.e for a ProcessingRequest target, and any other kind reports it through
 * TakePictureRequest.a. The target, exception and kind are fixed at construction, so running it
 * again repeats the same delivery.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;

public final class h implements Runnable {
  public final int a;

  public final Object c;

  public final ImageCaptureException b;

  public h(Object target, ImageCaptureException imageCaptureException, int kind) {
    this.a = kind;
    this.c = target;
    this.b = imageCaptureException;
  }

  @Override
  public final void run() {
    int kind = this.a;
    ImageCaptureException imageCaptureException = this.b;

    Object target = this.c;

    switch (kind) {
      case 0:
        ProcessingNode.e( (ProcessingRequest) target, imageCaptureException);
        return;

      default:
        TakePictureRequest.a((TakePictureRequest) target, imageCaptureException);
        return;
    }
  }
}
