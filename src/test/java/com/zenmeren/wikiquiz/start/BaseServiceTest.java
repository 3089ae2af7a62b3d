package com.zenmeren.wikiquiz.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmeren.standin.BackendServer;
import com.zenmeren.wikiquiz.AppTestBase;
import com.zenmeren.wikiquiz.webservices.base.BaseService;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeParser;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeRequest;
import com.zenmeren.wikiquiz.webservices.services.gettheme.GetThemeResponse;

import org.junit.Test;

/** Issue #5: one request through BaseService to the stand-in, parsed by its parser. */
public class BaseServiceTest extends AppTestBase {

    private static GetThemeResponse theme(String code) throws Exception {
        return new BaseService<>(new GetThemeParser()).getSync(new GetThemeRequest(code));
    }

    @Test
    public void goodCallErrorAnswerAndMaintenance() throws Exception {
        GetThemeResponse ok = theme(WORLD);
        assertTrue(ok.isSuccess());
        assertEquals("Demo Quiz", ok.getWorld().getName());
        assertEquals("1E88E5", ok.getTheme().getColor1());

        GetThemeResponse wrong = theme("NOPE");
        assertFalse(wrong.isSuccess());
        assertEquals("No quiz found for code NOPE", wrong.getErrorMessage());

        BackendServer.setMaintenance(true);
        assertTrue(theme(WORLD).isAppInMaintenance());
    }
}
