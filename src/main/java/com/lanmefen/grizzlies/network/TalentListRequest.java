/*
 * Describes the talent list request: it reads from EndPoints.TALENT_LIST_API and parses into
 * Talent.List.
 */
package com.lanmefen.grizzlies.network;

import com.lanmefen.grizzlies.model.Talent;

public class TalentListRequest extends BaseNetworkRequest {

    @Override
    public String getURL() {
        return EndPoints.TALENT_LIST_API;
    }

    @Override
    public Class getDataClass() {
        return Talent.List.class;
    }
}
