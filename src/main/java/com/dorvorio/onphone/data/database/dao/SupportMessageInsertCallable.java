/*
 * When call runs, it inserts the held list through a NumberDaoImpl's insertion adapter in one
 * transaction on that DAO's database and returns Unit. If the insert throws, the transaction ends
 * without being marked successful and is rolled back.
 */
package com.dorvorio.onphone.data.database.dao;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SupportMessageInsertCallable implements Callable<Unit> {
  public final NumberDaoImpl dao;

  public final List items;

  public SupportMessageInsertCallable(NumberDaoImpl dao, ArrayList items) {
    this.dao = dao;
    this.items = items;
  }

  @NonNull
  @Override
  public Unit call() throws Exception {
    NumberDaoImpl daoImpl = dao;
    daoImpl.getDatabase().beginTransaction();
    try {
      daoImpl.getInsertAdapter().insert(items);
      daoImpl.getDatabase().setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      daoImpl.getDatabase().endTransaction();
    }
  }
}
