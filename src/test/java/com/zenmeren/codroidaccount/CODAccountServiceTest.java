/*
 * Runs CODAccountService against a local AccountServer. Before each test the server starts and an
 * in-memory settings XML points the DEV CODACCOUNT property at its url; after each test it stops.
 * Every call builds a fresh service with a type and CODAccountSerializer, and the Account passed
 * in both supplies the request data and receives fields from the reply. One test walks an account
 * through register, login, update, password recovery and delete; the other stops the server and
 * expects the async listener to get onError.
 */
package com.zenmeren.codroidaccount;

import static com.zenmeren.codroidaccount.CODAccountError.CODAccountErrorType.*;
import static com.zenmeren.codroidaccount.webservices.CODAccountService.CODAccountServiceType.*;
import static org.junit.Assert.*;

import com.zenmeren.codroidaccount.webservices.*;
import com.zenmeren.commons.settings.BaseApplicationSettings;
import com.zenmeren.commons.settings.SettingsManager;
import com.zenmeren.commons.settings.ShadowXmlSax;
import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.mdf.CODAccountObject;
import com.zenmeren.standin.AccountServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.model.UserTable;

import java.io.ByteArrayInputStream;

import org.junit.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** CODAccountService (a commons.webservice service) against the account stand-in, its URL read from a settings file. */
@Config(shadows = ShadowXmlSax.class)
public class CODAccountServiceTest extends AppTestBase {

    /** An account as a caller keeps it: a row of the app's user table. */
    static class Account extends CODAccountObject implements ICODAccountObject {
        /**
         * Field initializers run after super(...) returns and before the constructor body, so t is
         * ready for the setValue calls below.
         */
        final UserTable t = UserTable.getCurrent();
        final String password;

        Account(String username, String email, String password) {
            super(UserTable.getCurrent());
            setValue(t.columnUsername, username);
            setValue(t.columnEmail, email);
            this.password = password;
        }

        public Long getUserId() { return (Long) getPk(); }
        public String getUsername() { return getStringValue(t.columnUsername); }
        public String getEmail() { return getStringValue(t.columnEmail); }
        /**
         * Only the MD5 of the password is exposed; a null password, as in the recovery account,
         * gives null.
         */
        public String getEncryptedPassword() { return password == null ? null : MD5Utils.calculateMD5(password); }
        public String getFacebookId() { return null; }
    }

    /**
     * JUnit makes a new test instance per test method, so each test gets its own server and its
     * own records.
     */
    private final AccountServer server = new AccountServer();

    @Before
    public void pointTheSettingAtTheServer() throws Exception {
        server.start();
        // The app's environment (manifest CURRENT_ENVIRONMENT) is DEV; its CODACCOUNT setting names this machine.
        String xml = "<settings><environments><environment name=\"DEV\"/></environments><property name=\"CODACCOUNT\" type=\"string\">"
                + "<environment name=\"DEV\" value=\"" + server.url() + "\"/></property></settings>";
        SettingsManager.getInstance().configureCacheWithFile(new BaseApplicationSettings(RuntimeEnvironment.getApplication(),
                WikiQuizApplicationCache.getInstance()) {}, new ByteArrayInputStream(xml.getBytes()), false);
    }

    @After
    public void stopServer() {
        // In the unreachable-server test this is a second stop, after the one inside the test
        // itself.
        server.stop();
    }

    private static CODAccountService service(Account account, CODAccountService.CODAccountServiceType type) {
        CODAccountService s = new CODAccountService(account);
        s.setServiceType(type);
        s.setServiceCODASerializer(new CODAccountSerializer());
        return s;
    }

    private static CODAccountResponse call(Account account, CODAccountService.CODAccountServiceType type) throws Exception {
        return service(account, type).getCODAccountSync(new CODAccountRequest());
    }

    /**
     * Asserts failure first, so the error object is only read from failed responses.
     */
    private static CODAccountError.CODAccountErrorType error(Account account, CODAccountService.CODAccountServiceType type) throws Exception {
        CODAccountResponse r = call(account, type);
        assertFalse(r.getSuccess());
        return r.getErrorObject().getErrorType();
    }

    @Test
    public void registerLogInUpdateRecoverAndDelete() throws Exception {
        Account ana = new Account("ana", "ana@example.com", "secret-1");
        assertTrue(call(ana, SERVICE_USER_REGISTER).getSuccess());
        assertEquals(100L, (long) ana.getUserId()); // the server's id, read back into the row
        assertEquals("ana@example.com", server.find("ana").fields.get("email"));
        Account both = new Account("Ana & Bob", "both@example.com", "secret-2");
        assertTrue(call(both, SERVICE_USER_REGISTER).getSuccess());
        assertEquals("Ana & Bob", both.getUsername()); // read back from the answer, its text split at the entity
        // The same username with a different email is refused as UserAlreadyExists.
        assertEquals(CODAccountErrorTypeUserAlreadyExists, error(new Account("ana", "a2@example.com", "x"), SERVICE_USER_REGISTER));

        // Login needs no email; a wrong password gives PasswordInvalid, while after deletion the
        // same login gives UserInvalid.
        assertEquals(CODAccountErrorTypePasswordInvalid, error(new Account("ana", null, "nope"), SERVICE_LOGIN));
        Account again = new Account("ana", null, "secret-1");
        assertTrue(call(again, SERVICE_LOGIN).getSuccess());
        // A successful login fills the email from the server into the account, which was created
        // with null.
        assertEquals("ana@example.com", again.getEmail());

        // The local row is changed first; SERVICE_UPDATE_USER then sends it, and the server record
        // shows the new email.
        ana.setValue(ana.t.columnEmail, "ana@new.example");
        assertTrue(call(ana, SERVICE_UPDATE_USER).getSuccess());
        assertEquals("ana@new.example", server.find("ana").email);
        // Recovery goes by email alone: username and password are null, and server.mailed then
        // lists that one address.
        assertTrue(call(new Account(null, "ana@new.example", null), SERVICE_RECOVER_PASSWORD).getSuccess());
        assertEquals("[ana@new.example]", server.mailed.toString());

        assertTrue(call(ana, SERVICE_DELETE_USER).getSuccess());
        assertEquals(CODAccountErrorTypeUserInvalid, error(new Account("ana", null, "secret-1"), SERVICE_LOGIN));
    }

    @Test
    public void unreachableServerIsReportedToTheListener() throws Exception {
        server.stop(); // nothing listens where the setting points now
        CODAccountRequest request = new CODAccountRequest();
        // The async variant reports through the listener instead of a returned response.
        service(new Account("ana", null, "secret-1"), SERVICE_LOGIN).getCODAccountAsync(request, recorder(CODAccountResponseListener.class));
        assertEquals("onError", nextCall("")); // with a ServiceResponseError for the request, its text R.string.error
    }
}
