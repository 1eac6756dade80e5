/*
 * Deferred call that, when run, passes its stored int and payload to a static DeviceProfileWriter
 * method when the kind is 0, and for any other kind to a static ProfileInstaller method with a
 * DiagnosticsCallback target.
 */
package androidx.profileinstaller;

public final class a_2 implements Runnable {
    public final int a;
    public final Object d;
    public final int b;
    public final Object c;

    /**
     * Arguments come value first and kind second, unlike the field order.
     */
    public a_2(int value, int kind, Object target, Object payload) {
        this.a = kind;
        this.d = target;
        this.b = value;
        this.c = payload;
    }

    @Override
    public final void run() {
        int kind = this.a;
        Object payload = this.c;
        int value = this.b;
        Object target = this.d;
        switch (kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) target, value, payload);
                return;
            default:
                ProfileInstaller.b((ProfileInstaller.DiagnosticsCallback) target, value, payload);
                return;
        }
    }
}
