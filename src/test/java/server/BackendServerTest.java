package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Drives the backend stand-in's login over HTTP: code, login, then the home page with the token. */
public class BackendServerTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String method, String path, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("access_token", token);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
    }

    @Test
    public void loginWithSentCodeThenHomepage() throws Exception {
        String mobile = "13800138000";
        assertEquals(401, call("GET", "belmeno/xitie/homepage", null, "nobody").get("error").getAsInt());

        JsonObject sent = call("GET", "belmeno/login/send-verifycode?mobile=" + mobile, null, null);
        assertEquals(0, sent.get("error").getAsInt());
        String code = server.getLastCode(mobile);
        assertNotNull(code);
        assertFalse(sent.toString().contains(code));

        String wrong = code.equals("000000") ? "111111" : "000000";
        JsonObject refused = call("POST", "belmeno/login/verifycode", "mobile=" + mobile + "&code=" + wrong, null);
        assertTrue(refused.get("error").getAsInt() != 0);

        JsonObject login = call("POST", "belmeno/login/verifycode", "mobile=" + mobile + "&code=" + code, null);
        assertEquals(0, login.get("error").getAsInt());
        JsonObject user = login.getAsJsonObject("data").getAsJsonObject("user");
        assertEquals(mobile, user.get("mobile").getAsString());
        String token = user.get("uid").getAsString();

        JsonObject home = call("GET", "belmeno/xitie/homepage", null, token);
        assertEquals(0, home.get("error").getAsInt());
        JsonObject data = home.getAsJsonObject("data");
        assertEquals(token, data.getAsJsonObject("userInfo").get("uid").getAsString());
        assertTrue(data.getAsJsonArray("templateTags").size() > 0);

        // the code was used up
        assertTrue(call("POST", "belmeno/login/verifycode", "mobile=" + mobile + "&code=" + code, null)
                .get("error").getAsInt() != 0);
    }
}
