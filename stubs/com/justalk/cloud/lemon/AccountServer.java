/*
 * Stand-in for the JusTalk Cloud account (OAuth) server, which can't be had: a plain HTTP server on
 * this machine (localhost, port from the setting justalk.account.port, default 8089; 0 picks a free
 * one) answering POST /login, /oauth/refresh and /change_password with form fields, as the app's
 * Retrofit client sends them. A user name is signed up at its first login; answers carry
 * access_token, refresh_token, token_type and expires_in. Started with the engine (Mtc_CliInit).
 */
package com.justalk.cloud.lemon;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AccountServer {
    private static HttpServer sServer;
    private static final Map<String, String> sPasswords = new HashMap<>();
    private static final Map<String, String> sAccess = new HashMap<>();
    private static final Map<String, String> sRefresh = new HashMap<>();

    private AccountServer() {
    }

    /** Starts the server once; answers its port, or -1 when it can't listen. */
    public static synchronized int start() {
        if (sServer == null) {
            try {
                sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                        Integer.getInteger("justalk.account.port", 8089)), 0);
                sServer.createContext("/", AccountServer::handle);
                sServer.start();
            } catch (Exception e) {
                Log.w("AccountServer", "can't listen: " + e);
                sServer = null;
                return -1;
            }
        }
        return sServer.getAddress().getPort();
    }

    private static void handle(HttpExchange ex) {
        try {
            Map<String, String> form = form(ex.getRequestBody());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String user = form.get("username");
            int code;
            synchronized (AccountServer.class) {
                code = answer(ex.getRequestURI().getPath(), auth == null ? "" : auth, user, form);
            }
            byte[] body = code == 200 ? tokens(user).toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
            Log.i("AccountServer", ex.getRequestURI().getPath() + " " + user + " -> " + code);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            Log.w("AccountServer", e);
        } finally {
            ex.close();
        }
    }

    private static int answer(String path, String auth, String user, Map<String, String> form) {
        if (user == null || user.isEmpty()) return 400;
        switch (path) {
            case "/login": {
                String password = form.get("password");
                if (!auth.startsWith("Basic ") || password == null || password.isEmpty()) return 400;
                if (!sPasswords.containsKey(user)) sPasswords.put(user, password);
                return password.equals(sPasswords.get(user)) ? issue(user) : 401;
            }
            case "/oauth/refresh": {
                String token = form.get("refresh_token");
                return token != null && token.equals(sRefresh.get(user))
                        && "refresh_token".equals(form.get("grant_type")) ? issue(user) : 400;
            }
            case "/change_password": {
                String access = sAccess.get(user);
                if (access == null || !auth.equals("Bearer " + access)) return 401;
                if (!String.valueOf(form.get("oldPassword")).equals(sPasswords.get(user))) return 500;
                sPasswords.put(user, form.get("newPassword"));
                return issue(user);
            }
            default:
                return 404;
        }
    }

    private static int issue(String user) {
        sAccess.put(user, UUID.randomUUID().toString());
        sRefresh.put(user, UUID.randomUUID().toString());
        return 200;
    }

    private static synchronized JSONObject tokens(String user) {
        return Mtc.json("access_token", sAccess.get(user), "refresh_token", sRefresh.get(user),
                "token_type", "Bearer", "expires_in", 3600);
    }

    private static Map<String, String> form(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        Map<String, String> form = new HashMap<>();
        for (String pair : buf.toString("UTF-8").split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return form;
    }
}
