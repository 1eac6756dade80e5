/*
 * HardwareListener declaring nothing, so every callback keeps its interface default.
 */
package com.melbevex.sdk.internal.hardware;

import com.melbevex.sdk.hardware.HardwareListener;

public final class EmptyHardwareImpl implements HardwareListener {}
