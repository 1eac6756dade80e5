/*
 * A Function chosen by a constant: 0 builds a new DefaultSurfaceProcessor from the given
 * DynamicRange, and any other value passes a VideoEncoderConfig to VideoCapture.Defaults.a and
 * returns its result.
 */
package androidx.camera.core.processing;

import androidx.arch.core.util.Function;
import androidx.camera.core.DynamicRange;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.internal.encoder.VideoEncoderConfig;

public final class i
implements Function {
    public final int switching_field;

    public i(int switchingField) {
        this.switching_field = switchingField;
    }

    @Override
    public final Object apply(Object object) {
        if (this.switching_field != 0) {
            return VideoCapture.Defaults.a((VideoEncoderConfig)object);
        }
        return new DefaultSurfaceProcessor((DynamicRange)object);
    }
}
