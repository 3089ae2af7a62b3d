/*
 * Builds an uncached GET whose URL is the INCREMENT_LOGIN path with the numeric worldLogin
 * appended, e.g. 42 gives INCREMENT_LOGIN followed by 42.
 */
package com.zenmeren.wikiquiz.webservices.services.incrementlogin;

import com.zenmeren.wikiquiz.webservices.base.BaseRequest;
import com.zenmeren.wikiquiz.webservices.base.ServiceResources;

public class IncrementLoginRequest extends BaseRequest{


    public IncrementLoginRequest(long worldLogin) {
        setId("INCREMENT_LOGIN");
        setMethod("GET");
        setUrl(ServiceResources.Path.INCREMENT_LOGIN + worldLogin);
        setCacheable(false);
    }
}
