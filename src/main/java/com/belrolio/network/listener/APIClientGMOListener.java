package com.belrolio.network.listener;

/**
 * API client response listener.
 */
public interface APIClientGMOListener {

  /**
   * Callbacks for one request; success gets an untyped result, while errors get only a string.
   */
  void onSuccess(Object response);

  void onError(String response);

}
