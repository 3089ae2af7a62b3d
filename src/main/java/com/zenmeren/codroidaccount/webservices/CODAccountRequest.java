/*
 * Request type for the account service, adding nothing to BaseServiceRequest.
 */
package com.zenmeren.codroidaccount.webservices;

import com.zenmeren.commons.webservice.BaseServiceRequest;

public class CODAccountRequest extends BaseServiceRequest{

}
