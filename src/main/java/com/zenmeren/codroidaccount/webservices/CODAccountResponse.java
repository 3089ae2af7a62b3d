/*
 * Holds the result of one account call. CODAccountResponseParser fills in the parsed field list
 * and the server error. CODAccountService.processRequest then attaches the service type and the
 * account object that was sent. Success and request id live in BaseUpdaterResponse; the parser
 * sets success and the request thread sets the id.
 */
package com.zenmeren.codroidaccount.webservices;

import com.zenmeren.codroidaccount.CODAccountError;
import com.zenmeren.codroidaccount.CODAccountField;
import com.zenmeren.codroidaccount.ICODAccountObject;
import com.zenmeren.commons.webservice.BaseUpdaterResponse;

import java.util.ArrayList;

public class CODAccountResponse extends BaseUpdaterResponse{

    /**
     * Raw fields read from the reply XML; the service passes them to the account object's
     * doDeserializeFields only when the call succeeded.
     */
    private ArrayList<CODAccountField> m_alFields;
    private CODAccountError m_error;
    private CODAccountService.CODAccountServiceType m_type;
    /**
     * The same object the service serialized into the request, so a listener can read the values
     * updated from the reply.
     */
    private ICODAccountObject m_codaObject;

    public CODAccountResponse() {
    }

    public ArrayList<CODAccountField> getSerializedFields() {
        return m_alFields;
    }

    public void setSerializedFields(ArrayList<CODAccountField> fields) {
        this.m_alFields = fields;
    }

    public CODAccountError getErrorObject() {
        return m_error;
    }

    public void setErrorObject(CODAccountError error) {
        this.m_error = error;
    }

    public CODAccountService.CODAccountServiceType getType() {
        return m_type;
    }

    public void setType(CODAccountService.CODAccountServiceType type) {
        this.m_type = type;
    }

    public ICODAccountObject getCodaObject() {
        return m_codaObject;
    }

    public void setCodaObject(ICODAccountObject codaObject) {
        this.m_codaObject = codaObject;
    }
}
