/*
 * Callback contract with one method per provider result: a Facebook graph response or a LINE login
 * result.
 */
package com.belrolio.ui.login.method;

import com.belrolio.data.network.model.GraphResponseFacebook;
import com.linecorp.linesdk.auth.LineLoginResult;

public interface ILoginCallback {

    void facebookCallbackLogin(GraphResponseFacebook graphResponseFacebook);

    void lineCallbackLogin(LineLoginResult lineLoginResult);
}
