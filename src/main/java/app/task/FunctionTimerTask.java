/*
 * A TimerTask that invokes a Kotlin no-argument function each time its Timer fires it, discarding
 * whatever the function returns.
 */
package app.task;

import java.util.TimerTask;

import kotlin.jvm.functions.Function0;

public final class FunctionTimerTask extends TimerTask {
    public final Function0 function;

    public FunctionTimerTask(Function0 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        this.function.invoke();
    }
}
