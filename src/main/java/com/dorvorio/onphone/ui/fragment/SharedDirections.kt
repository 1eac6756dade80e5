/*
 * Holds no actions, and its private constructor blocks creating instances.
 */
package com.dorvorio.onphone.ui.fragment

public class SharedDirections private constructor() {
  public companion object
}
