// Stand-in for the OPPO ad service (not rebuilt here): the failure calls that every ad listener has.
package com.heytap.msp.mobad.api.listener;

public interface IBaseAdListener {
    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);
}
