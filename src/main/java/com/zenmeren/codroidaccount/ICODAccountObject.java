/*
 * Contract for account objects. CODAccountSerializer reads the getters as request attributes, and
 * the field methods write or read the custom fields.
 */
package com.zenmeren.codroidaccount;

import com.zenmeren.commons.xml.SimpleXMLSerializer;

import java.util.ArrayList;

public interface ICODAccountObject
{
    Long getUserId();

    String getUsername();

    String getEmail();

    String getEncryptedPassword();

    String getFacebookId();

	SimpleXMLSerializer doSerializeWithFields(
            SimpleXMLSerializer serializer) throws Exception;
	
	void doDeserializeFields(ArrayList<CODAccountField> fields) throws Exception;
}
