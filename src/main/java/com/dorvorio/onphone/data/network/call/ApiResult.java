package com.dorvorio.onphone.data.network.call;

/**
 * Holds one response value, fixed at construction. Nothing here rejects a null value, so readers
 * of value must handle null.
 */
public final class ApiResult<ResponseT, ErrorT> {
   public final ResponseT value;

   public ApiResult(ResponseT value) {
      this.value = value;
   }

   /** The same value, for callers that read it as data. */
   public ResponseT getData() {
      return value;
   }
}
