package com.dorvorio.onphone;

/**
 * The data binding compiler's table of bindable property ids, as the app's bindings read them:
 * 0 for every property, then the layout variables in name order (viewModel is 3, the id the
 * bindings' setVariable checks).
 */
public class BR {
  public static final int _all = 0;

  public static final int contactsViewModel = 1;

  public static final int selectContactViewModel = 2;

  public static final int viewModel = 3;

  public static final int vm = 4;
}
