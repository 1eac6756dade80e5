/*
 * Flow collector that reads lists of eSIM responses. When the first one is not yet active, it
 * starts one polling ticker on the repository's timer scope and sends its ticks to
 * EsimActiveCollector. The repository's polling flag is the shared state that stops later
 * emissions from starting more tickers.
 */
package com.dorvorio.onphone.data.repository;

import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus;
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatusKt;
import com.dorvorio.onphone.domain.model.response.esim.EsimResponse;
import com.dorvorio.onphone.utils.extensions.CoroutinesExtensionsKt;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import timber.log.Timber;

public final class EsimStatusCollector<T> implements FlowCollector {
   public final EsimRepository repository;

   public EsimStatusCollector(EsimRepository repository) {
      this.repository = repository;
   }

   @Override
   public final Object emit(Object value, Continuation completion) {
      List esims = (List) value;

      try {
         // Only the first element is checked. An empty list gives null, so nothing starts.
         EsimResponse response = (EsimResponse) CollectionsKt.firstOrNull(esims);
         // Start the polling timer only once while the eSIM is not active yet
         if (response != null && EsimPlanStatusKt.status(response) == EsimPlanStatus.NOT_ACTIVE
                 && !repository.isPolling()) {
            repository.setPolling(true);
            CoroutinesExtensionsKt.collectIn(repository.pollingTicker(),
                    repository.getTimerScope(), new EsimActiveCollector(repository));
         }
      } catch (Exception e) {
         // Errors are logged and swallowed, so emit still returns Unit normally and the upstream
         // flow keeps delivering lists.
         Timber.Forest.e(e, "Error in timer scope for not active esim");
      }

      return Unit.INSTANCE;
   }
}
