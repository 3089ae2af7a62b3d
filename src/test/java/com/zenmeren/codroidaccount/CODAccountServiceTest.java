package com.zenmeren.codroidaccount;

import static com.zenmeren.codroidaccount.CODAccountError.CODAccountErrorType.CODAccountErrorTypePasswordInvalid;
import static com.zenmeren.codroidaccount.CODAccountError.CODAccountErrorType.CODAccountErrorTypeUserAlreadyExists;
import static com.zenmeren.codroidaccount.CODAccountError.CODAccountErrorType.CODAccountErrorTypeUserInvalid;
import static com.zenmeren.codroidaccount.webservices.CODAccountService.CODAccountServiceType.SERVICE_DELETE_USER;
import static com.zenmeren.codroidaccount.webservices.CODAccountService.CODAccountServiceType.SERVICE_LOGIN;
import static com.zenmeren.codroidaccount.webservices.CODAccountService.CODAccountServiceType.SERVICE_RECOVER_PASSWORD;
import static com.zenmeren.codroidaccount.webservices.CODAccountService.CODAccountServiceType.SERVICE_UPDATE_USER;
import static com.zenmeren.codroidaccount.webservices.CODAccountService.CODAccountServiceType.SERVICE_USER_REGISTER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenmeren.codroidaccount.webservices.CODAccountRequest;
import com.zenmeren.codroidaccount.webservices.CODAccountResponse;
import com.zenmeren.codroidaccount.webservices.CODAccountResponseListener;
import com.zenmeren.codroidaccount.webservices.CODAccountService;
import com.zenmeren.commons.settings.BaseApplicationSettings;
import com.zenmeren.commons.settings.SettingsManager;
import com.zenmeren.commons.settings.ShadowXmlSax;
import com.zenmeren.commons.utils.MD5Utils;
import com.zenmeren.commons.webservice.ServiceResponseError;
import com.zenmeren.mdf.CODAccountObject;
import com.zenmeren.standin.AccountServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.WikiQuizApplicationCache;
import com.zenmeren.wikiquiz.model.UserTable;

import java.io.ByteArrayInputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Issues #3/#13: CODAccountService's calls against the account stand-in, its URL read from a settings file. */
@Config(shadows = ShadowXmlSax.class)
public class CODAccountServiceTest extends AppTestBase {

    /** An account as a caller keeps it: a row of the app's user table. */
    static class Account extends CODAccountObject implements ICODAccountObject {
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
        public String getEncryptedPassword() { return password == null ? null : MD5Utils.calculateMD5(password); }
        public String getFacebookId() { return null; }
    }

    private final AccountServer server = new AccountServer();

    private CODAccountService service(Account account, CODAccountService.CODAccountServiceType type) throws Exception {
        if (BaseApplicationSettings.getCurrent() == null) {
            server.start();
            // The app's environment (manifest CURRENT_ENVIRONMENT) is DEV; the setting points the service at this machine.
            String xml = "<settings><environments><environment name=\"DEV\" description=\"here\"/></environments>"
                    + "<property name=\"CODACCOUNT\" label=\"Accounts\" type=\"string\" editable=\"true\">"
                    + "<environment name=\"DEV\" value=\"" + server.url() + "\"/></property></settings>";
            SettingsManager.getInstance().configureCacheWithFile(new BaseApplicationSettings(RuntimeEnvironment.getApplication(),
                    WikiQuizApplicationCache.getInstance()) {}, new ByteArrayInputStream(xml.getBytes()), false);
        }
        CODAccountService s = new CODAccountService(account);
        s.setServiceType(type);
        s.setServiceCODASerializer(new CODAccountSerializer());
        return s;
    }

    private CODAccountResponse call(Account account, CODAccountService.CODAccountServiceType type) throws Exception {
        return service(account, type).getCODAccountSync(new CODAccountRequest());
    }

    private CODAccountError.CODAccountErrorType error(Account account, CODAccountService.CODAccountServiceType type) throws Exception {
        CODAccountResponse r = call(account, type);
        assertTrue(!r.getSuccess());
        return r.getErrorObject().getErrorType();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        java.lang.reflect.Field f = BaseApplicationSettings.class.getDeclaredField("currentApplicationSettings");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void registerLogInUpdateRecoverAndDelete() throws Exception {
        Account ana = new Account("ana", "ana@example.com", "secret-1");
        assertTrue(call(ana, SERVICE_USER_REGISTER).getSuccess());
        assertEquals(100L, (long) ana.getUserId());
        assertEquals("ana@example.com", server.find("ana").fields.get("email"));
        assertEquals(CODAccountErrorTypeUserAlreadyExists, error(new Account("ana", "a2@example.com", "x"), SERVICE_USER_REGISTER));

        assertEquals(CODAccountErrorTypePasswordInvalid, error(new Account("ana", null, "nope"), SERVICE_LOGIN));
        Account again = new Account("ana", null, "secret-1");
        assertTrue(call(again, SERVICE_LOGIN).getSuccess());
        assertEquals("ana@example.com", again.getEmail());

        ana.setValue(ana.t.columnEmail, "ana@new.example");
        assertTrue(call(ana, SERVICE_UPDATE_USER).getSuccess());
        assertEquals("ana@new.example", server.find("ana").email);
        assertTrue(call(new Account(null, "ana@new.example", null), SERVICE_RECOVER_PASSWORD).getSuccess());
        assertEquals("[ana@new.example]", server.mailed.toString());

        assertTrue(call(ana, SERVICE_DELETE_USER).getSuccess());
        assertEquals(CODAccountErrorTypeUserInvalid, error(new Account("ana", null, "secret-1"), SERVICE_LOGIN));
    }

    @Test
    public void unreachableServerIsReportedToTheListener() throws Exception {
        CODAccountService s = service(new Account("ana", null, "secret-1"), SERVICE_LOGIN);
        server.stop();
        server.start(); // another free port; the setting still names the old one, where nothing listens now
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);
        CODAccountRequest request = new CODAccountRequest();
        s.getCODAccountAsync(request, new CODAccountResponseListener() {
            public void onCODAccountResponse(CODAccountResponse response) { answers.add(response); }
            public void onError(ServiceResponseError error) { answers.add(error); }
        });
        ServiceResponseError e = (ServiceResponseError) answers.poll(30, TimeUnit.SECONDS);
        assertEquals(request.getIdRequest(), e.getIdRequest());
        assertEquals("Error", e.getMessage());
    }
}
