/*
 * Test helper that makes an invitation through the owner's API and then posts guest replies to
 * that invitation's public h5 page, all as form POSTs through post. create returns an instance
 * holding the new xitieId, which guest and paidGift use to build the guest page's paths; the
 * static api and send calls need no instance. Every reply must carry error 0 or post throws, so a
 * failed call stops the test at its source.
 */
package com.belmeno.ui.weddinginvitation.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

/** An owner's invitation made through the server's API, and guests' replies sent from its guest page. */
final class GuestReplies {
    private final BackendServer server;
    /**
     * Package-visible so tests can read back and address the invitation they created.
     */
    final String xitieId;

    private GuestReplies(BackendServer server, String xitieId) {
        this.server = server;
        this.xitieId = xitieId;
    }

    /** Creates an invitation for the logged-in user (uid) as the create screen sends it. */
    static GuestReplies create(BackendServer server, String uid) throws Exception {
        // Both names are URL-encoded here; the overload adds the sample, the date and the address.
        return create(server, uid, "xlName=" + enc("张三") + "&xnName=" + enc("李四"));
    }

    /** names: xlName and xnName, or tagId=8 and sxName for a birthday banquet. */
    static GuestReplies create(BackendServer server, String uid, String names) throws Exception {
        JsonObject reply = post(server.getBaseUrl() + "/belmeno/xitie/create", uid,
                "sampleId=101&" + names + "&wedDate=2027-05-01&address=" + enc("花园酒店"));
        // The new id is read from data.xitie.xitieId of the create reply.
        return new GuestReplies(server, reply.getAsJsonObject("data").getAsJsonObject("xitie").get("xitieId").getAsString());
    }

    /** Calls the owner's API (user uid) and returns its data. */
    static JsonObject api(BackendServer server, String uid, String path, String form) throws Exception {
        // Returns only the data object; send below drops the reply but still fails on a non-zero
        // error.
        return post(server.getBaseUrl() + "/" + path, uid, form).getAsJsonObject("data");
    }

    /** Calls the owner's API (user uid) for what it does, not for its data. */
    static void send(BackendServer server, String uid, String path, String form) throws Exception {
        post(server.getBaseUrl() + "/" + path, uid, form);
    }

    /** A guest's form on the invitation's page (kind wish, attend or gift); returns the reply's id. */
    String guest(String kind, String form) throws Exception {
        // Guests send no token, so post leaves out the access_token header; kind becomes the last
        // path segment.
        JsonObject reply = post(server.getBaseUrl() + "/h5/xitie/" + xitieId + "/" + kind, null, form);
        return reply.getAsJsonObject("data").get("id").getAsString();
    }

    /** A guest's red packet, paid: it counts once the payment is confirmed. */
    void paidGift(String nickname, String amount) throws Exception {
        // The reply id that guest returns is the value confirmGiftPayment takes; the gift is
        // created first and confirmed second.
        server.confirmGiftPayment(guest("gift", "nickname=" + enc(nickname) + "&gift=redpacket&amount=" + amount));
    }

    static String enc(String s) throws Exception {
        // Form encoding: a space becomes "+", non-ASCII text becomes UTF-8 percent escapes.
        return URLEncoder.encode(s, "UTF-8");
    }

    private static JsonObject post(String url, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Accept", "application/json");
        // A null token means a guest's request, sent without access_token.
        if (token != null) c.setRequestProperty("access_token", token);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any non-zero error code throws with the whole reply as the message, so the failure
            // shows what the server answered.
            if (reply.get("error").getAsInt() != 0) throw new IllegalStateException(reply.toString());
            return reply;
        }
    }
}
