// Stand-in for the app's backend (http on 127.0.0.1:80, the host taiyang.example that HttpServer names)
// and for WeChat's OAuth endpoint (https on 127.0.0.1:443, api.weixin.qq.com, with the certificate in
// stub.jks). The run's JVM hosts file (hosts, beside this file) points both names here.
// Accounts, SMS codes and WeChat bindings live in memory; each "SMS" is printed to this program's output.
// Start from the project's root: java stubs/server/StubServer.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static class Account {
        int id;
        String mobile, password;
    }

    static final Map<String, Account> accounts = new HashMap<>();   // by mobile
    static final Map<String, String> smsCodes = new HashMap<>();     // "mobile/type" -> code
    static final Map<String, String> openids = new HashMap<>();      // WeChat user -> openid
    static final Map<String, String> bindings = new HashMap<>();     // openid -> mobile
    static final Set<String> usedWxCodes = new HashSet<>();
    static final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/api/", ex -> answer(ex, api(ex.getRequestURI().getPath().substring(5), form(body(ex)))));
        char[] pass = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        keys.load(new FileInputStream("stubs/server/stub.jks"), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/sns/oauth2/access_token", ex -> answer(ex, oauth(form(ex.getRequestURI().getRawQuery()))));
        http.start();
        https.start();
        System.out.println("stand-in server: http://taiyang.example/api/ on 127.0.0.1:80, https://api.weixin.qq.com on 127.0.0.1:443");
    }

    static String api(String call, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        Account account = accounts.get(mobile);
        switch (call) {
            case "getCode": {
                if (mobile.isEmpty()) return reply(400, "请输入手机号码", null);
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(mobile + "/" + p.get("type"), code);
                System.out.println("SMS to " + mobile + " (type " + p.get("type") + "): " + code);
                return reply(200, "验证码已发送", null);
            }
            case "login":
                if (account == null) return reply(400, "账号不存在", null);
                if (account.password == null || !account.password.equals(p.get("password"))) return reply(400, "密码错误", null);
                return reply(200, "登录成功", account);
            case "codeLogin":
                if (!takeCode(mobile, "5", p.get("yzm"))) return reply(400, "验证码错误", null);
                if (account == null) return reply(400, "账号不存在", null);
                return reply(200, "登录成功", account);
            case "register":
                if (!takeCode(mobile, "1", p.get("yzm"))) return reply(400, "验证码错误", null);
                if (account != null) return reply(400, "该手机号已注册", null);
                account(mobile).password = p.get("password");
                return reply(200, "注册成功", null);
            case "forgetPsd":
                if (!takeCode(mobile, "2", p.get("yzm"))) return reply(400, "验证码错误", null);
                if (account == null) return reply(400, "账号不存在", null);
                account.password = p.get("password");
                return reply(200, "密码已修改", null);
            case "threeLogin": {
                if (!openids.containsValue(p.get("openid"))) return reply(400, "登录失败", null);
                String bound = bindings.get(p.get("openid"));
                return bound == null ? reply(202, "请绑定手机号码", null) : reply(200, "登录成功", accounts.get(bound));
            }
            case "threeBindLogin": {
                if (mobile.isEmpty() || !openids.containsValue(p.get("openid"))) return reply(400, "绑定失败", null);
                bindings.put(p.get("openid"), mobile);
                return reply(200, "绑定成功", account == null ? account(mobile) : account);
            }
            default:
                return null;
        }
    }

    // The code is good once, for that phone and type.
    static boolean takeCode(String mobile, String type, String code) {
        return code != null && smsCodes.remove(mobile + "/" + type, code);
    }

    static Account account(String mobile) {
        Account account = new Account();
        account.id = accounts.size() + 1;
        account.mobile = mobile;
        accounts.put(mobile, account);
        return account;
    }

    // WeChat OAuth: a code from the WeChat stand-in is "<user>.<nonce>", good once; the same user keeps one openid.
    static String oauth(Map<String, String> p) {
        // Only code is read here. WeChat's endpoint also requires and checks appid, secret and
        // grant_type, which this stub ignores.
        String code = p.getOrDefault("code", "");
        int dot = code.indexOf('.');
        // A code is refused only when it is malformed or reused. WeChat's codes also expire after
        // a short time if unused; these never do.
        if (dot < 1 || !usedWxCodes.add(code)) return "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        String openid = openids.computeIfAbsent(code.substring(0, dot), user -> "o" + UUID.randomUUID().toString().replace("-", ""));
        // The reply lacks the refresh_token and scope that WeChat's endpoint also returns on
        // success.
        return "{\"access_token\":" + json(UUID.randomUUID().toString()) + ",\"expires_in\":7200,\"openid\":" + json(openid) + "}";
    }

    static String reply(int code, String msg, Account account) {
        String data = account == null ? "null" : "{\"token\":" + json(UUID.randomUUID().toString()) + ",\"uid\":" + account.id
                + ",\"id\":" + account.id + ",\"nickname\":" + json("用户" + account.mobile) + "}";
        return "{\"code\":" + code + ",\"msg\":" + json(msg) + ",\"data\":" + data + "}";
    }

    static String json(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < ' ') out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    static void answer(HttpExchange ex, String json) throws IOException {
        byte[] bytes = (json == null ? "not found" : json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", json == null ? "text/plain" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(json == null ? 404 : 200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
