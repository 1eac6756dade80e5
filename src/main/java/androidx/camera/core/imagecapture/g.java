/*
 * A Consumer that forwards each accepted value to a node chosen by kind: kind 0 passes an input
 * packet to ProcessingNode.b, and any other kind passes a processing request to
 * SingleBundlingNode.a. The node must match the kind, or the cast in accept fails.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class g implements Consumer {
  public final int a;

  public final Node b;

  public g(Node node, int kind) {
    this.a = kind;
    this.b = node;
  }

  @Override
  public final void accept(Object o) {
    int kind = this.a;
    Node node = this.b;

    switch (kind) {
      case 0:
        ProcessingNode.b((ProcessingNode) node, (ProcessingNode.InputPacket) o);
        return;
      default:
        SingleBundlingNode.a((SingleBundlingNode) node, (ProcessingRequest) o);
    }
  }
}
