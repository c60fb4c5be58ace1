/*
 * Callback contract for JSON requests: onSuccess gets the response object, onError the error
 * object.
 */
package com.belrolio.network.listener;

import org.json.JSONObject;

/**
 * API client response listener.
 */
public interface APIClientListener {

  void onSuccess(JSONObject response);

  void onError(JSONObject response);

}
