package com.dorvorio.onphone.data.database.dao;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The body that saveNumberRequests hands to withTransaction. Room calls it with the continuation,
 * and it runs the interface's default body (NumberRequestsSaver.save) inside that transaction.
 */
public final class NumberRequestInsertLambda implements Function1 {
  public final NumberRequestDaoImpl dao;

  public final List numbers;

  public NumberRequestInsertLambda(NumberRequestDaoImpl dao, ArrayList numbers) {
    this.dao = dao;
    this.numbers = numbers;
  }

  @Override
  public Object invoke(Object argument) {
    Continuation continuation = (Continuation) argument;
    NumberRequestDaoImpl daoImpl = dao;
    return NumberRequestsDao.NumberRequestsSaver.INSTANCE.save(daoImpl, numbers, continuation);
  }
}
