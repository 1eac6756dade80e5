/*
 * Keeps one static, mutable stack of strings that any code can push or pop.
 */
package com.dorvorio.onphone.helper;

import java.util.Stack;

public final class ScreenStack {
    public static final Stack<String> history = new Stack<>();
}
