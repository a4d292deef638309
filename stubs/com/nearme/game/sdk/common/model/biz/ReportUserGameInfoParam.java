// Stand-in for the OPPO game center (not rebuilt here): a role-info report, kept as given.
package com.nearme.game.sdk.common.model.biz;

import java.util.Arrays;

public class ReportUserGameInfoParam {
    private final Object[] fields;

    public ReportUserGameInfoParam(Object... fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return Arrays.toString(fields);
    }
}
