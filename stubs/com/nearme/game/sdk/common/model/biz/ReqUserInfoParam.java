// Stand-in for the OPPO game center (not rebuilt here): a user-info request.
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {
    private final String token;
    private final String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }

    @Override
    public String toString() {
        return "token=" + token + " ssoid=" + ssoid;
    }
}
