package com.dorvorio.onphone.data.database.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Holds a NumberDaoImpl and a string so that NumbersDao's default updateSelection (clear, then
 * select) can be called as a one-argument function of the continuation.
 */
public final class DaoStringCallLambda implements Function1 {
  public final NumberDaoImpl dao;

  public final String value;

  public DaoStringCallLambda(NumberDaoImpl dao, String value) {
    this.dao = dao;
    this.value = value;
  }

  @Override
  public Object invoke(Object argument) {
    Continuation continuation = (Continuation) argument;
    NumberDaoImpl daoImpl = dao;
    return NumbersDao.NumbersSelectionHelper.INSTANCE.updateSelection(daoImpl, value, continuation);
  }
}
