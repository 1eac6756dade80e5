/*
 * A Consumer that routes each accepted value to one of two image-capture nodes, chosen by the kind
 * fixed at construction. Kind 0 hands a ProcessingRequest to a CaptureNode, and any other kind
 * hands an ImageProxy to SingleBundlingNode.b. The node's type must match the kind, or the cast in
 * accept fails.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class b implements Consumer {
    public final int a;

    public final Node b;

    public b(Node node, int kind) {
        this.a = kind;
        this.b = node;
    }

    @Override
    public final void accept(final Object t) {
        int kind = this.a;
        Node node = this.b;
        switch (kind) {
            case 0:
                ((CaptureNode) node).onRequestAvailable((ProcessingRequest) t);
                return;
            default:
                SingleBundlingNode.b((SingleBundlingNode) node, (ImageProxy) t);
        }
    }
}
