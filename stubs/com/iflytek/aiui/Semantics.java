package com.iflytek.aiui;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the speech service's semantic understanding, shared by AIUIAgent and the engine's
 * NLP (mt_scylla.SCYMTNLPEx). It matches the text against a knowledge base, a JSON array read from
 * the file named by the setting speech.kb (system property), else from kb.json beside this class
 * on the class path (it ships with the stand-in). An entry is
 * {"std": standard question, "name": its display text, "words": [words that pick it],
 *  "slots": [slot kinds, filled in order as params1, params2...], "categories": [...],
 *  "cmd", "cmd_name", "menu": the AIUI command, "answer": the spoken reply}.
 * Slot kinds: name (payee after 给/向), money (first number), inout (收入/支出), category (first of
 * the entry's categories in the text), date (今天/昨天/前天), daytime (早上.../晚上), or a fixed
 * word written as "=word". A slot not found in the text is "default". No entry matching gives a
 * refusal (confidence "refuse") and, for AIUI, small talk (service iFlytekQA).
 */
public class Semantics {
    private static final Pattern NAME = Pattern.compile("(?:给|向)([\\u4e00-\\u9fa5]{2,3}?)(?:转|汇|打|付)");
    private static final Pattern MONEY = Pattern.compile("(\\d+(?:\\.\\d+)?)");
    private static int counter;

    static JSONObject match(String text) {
        String path = System.getProperty("speech.kb");
        try (InputStream in = path != null ? new FileInputStream(path) : Semantics.class.getResourceAsStream("kb.json")) {
            JSONArray kb = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; text != null && !text.isEmpty() && i < kb.length(); i++) {
                JSONArray words = kb.getJSONObject(i).getJSONArray("words");
                for (int j = 0; j < words.length(); j++) {
                    if (text.contains(words.getString(j))) {
                        return kb.getJSONObject(i);
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e("Semantics", "knowledge base: " + e);
        }
        return null;
    }

    static String slot(String kind, String text, JSONObject entry) throws org.json.JSONException {
        Matcher m;
        if (kind.startsWith("=")) {
            return kind.substring(1);
        } else if ("name".equals(kind) && (m = NAME.matcher(text)).find()) {
            return m.group(1);
        } else if ("money".equals(kind) && (m = MONEY.matcher(text)).find()) {
            return m.group(1);
        } else if ("inout".equals(kind)) {
            return text.contains("收入") || text.contains("工资") ? "收入" : text.contains("花") || text.contains("支出") ? "支出" : "default";
        } else if ("category".equals(kind) || "date".equals(kind) || "daytime".equals(kind)) {
            JSONArray words = "category".equals(kind) ? entry.optJSONArray("categories")
                    : new JSONArray("date".equals(kind) ? "[\"今天\",\"昨天\",\"前天\"]" : "[\"早上\",\"上午\",\"中午\",\"下午\",\"晚上\"]");
            for (int i = 0; words != null && i < words.length(); i++) {
                if (text.contains(words.optString(i))) {
                    return words.optString(i);
                }
            }
        }
        return "default";
    }

    private static synchronized String nextId() {
        return String.valueOf(++counter);
    }

    /** The NLP answer: {"result": {text, rc, service, semantic.slots, matchInfo}}. */
    public static String nlpAnswer(String text) {
        try {
            JSONObject entry = match(text);
            String std = entry == null ? "" : entry.getString("std");
            JSONObject params = new JSONObject();
            JSONArray slots = entry == null ? new JSONArray() : entry.optJSONArray("slots");
            for (int i = 0; slots != null && i < slots.length(); i++) {
                params.put("params" + (i + 1), slot(slots.getString(i), text, entry));
            }
            JSONObject result = new JSONObject()
                    .put("text", entry == null ? text : entry.optString("name", text))
                    .put("rc", entry == null ? "4" : "0")
                    .put("service", "bank")
                    .put("semantic", new JSONObject().put("slots", new JSONObject()
                            .put("action", new JSONObject().put("name", entry == null ? "" : entry.optString("cmd")))
                            .put("target", new JSONObject().put("name", std).put("params", params))))
                    .put("matchInfo", new JSONObject()
                            .put("confidence", entry == null ? "refuse" : "1000")
                            .put("id", nextId())
                            .put("questionStd", std)
                            .put("score", entry == null ? 0 : 1000)
                            .put("extraInfo", new JSONObject().put("STANDARD_QUESTION", std)));
            return new JSONObject().put("result", result).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The AIUI intent: {text, rc, service, sid, data.result[{cmd, menu, cmd_name, money, name}], answer}. */
    public static JSONObject intent(String text) throws Exception {
        JSONObject entry = match(text);
        JSONObject intent = new JSONObject().put("text", text).put("rc", "0").put("sid", "aiui" + nextId())
                .put("sessionIsEnd", true);
        if (entry == null) {
            return intent.put("service", "iFlytekQA")
                    .put("answer", new JSONObject().put("type", "T").put("text", "这个问题我还不会，换个说法试试吧"));
        }
        JSONObject cmd = new JSONObject().put("cmd", entry.optString("cmd")).put("menu", entry.optString("menu"))
                .put("cmd_name", entry.optString("cmd_name"))
                .put("name", "default".equals(slot("name", text, entry)) ? "" : slot("name", text, entry))
                .put("money", "default".equals(slot("money", text, entry)) ? "" : slot("money", text, entry));
        return intent.put("service", "bank").put("data", new JSONObject().put("result", new JSONArray().put(cmd)))
                .put("answer", new JSONObject().put("type", "T").put("text", entry.optString("answer", entry.optString("name"))));
    }
}
