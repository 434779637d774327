/*
 * Resolves Lottie animation files and reads what they contain. getResourceFromDjangoId makes sure
 * a cloud id's zip is unpacked, picks its JSON with findJson and hands an open stream to the
 * listener through readFile, all on the calling thread; getResourceWithUrl serves the same
 * listener for local or remote URLs. replaceLottieStringWithParams fills ${name} markers, and the
 * two asset readers build the same id-to-path map from a parsed object or from a streaming reader.
 */
package com.mpaas.mobile.beehive.lottie.player;

import android.util.JsonReader;
import android.util.JsonToken;

import com.mpaas.mobile.beehive.lottie.util.DownloadFileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetching animation files and reading their image assets.
 */
public final class LottieHelper {
    private LottieHelper() {
    }

    /**
     * The animation JSON inside the zip stored under a cloud id; the zip is fetched and unpacked
     * first when it is not on the device yet.
     */
    public static void getResourceFromDjangoId(String djangoId, String md5, DownloadFileUtils.WrapResponseListener listener) {
        File folder = DownloadFileUtils.getLottieFolder(djangoId);
        // Only a missing folder triggers the download; a folder that exists but holds no JSON goes
        // straight to LOTTIE_FILE_IS_EMPTY.
        if (folder == null) {
            String zip = DownloadFileUtils.loadMeidaSyncAsString(djangoId, DownloadFileUtils.MULTI_MEDIA_BIZ_TYPE, md5);
            if (zip == null || zip.isEmpty()) {
                // The code is set before onError runs, so it is already in place when the listener
                // handles the error.
                listener.setErrorCode(DownloadFileUtils.WrapResponseListener.RESPONSE_IS_NULL);
                listener.onError("download failed: " + djangoId);
                return;
            }
            if (!DownloadFileUtils.unzipLottieSync(djangoId, zip)) {
                listener.setErrorCode(DownloadFileUtils.WrapResponseListener.UNZIP_FAILED);
                listener.onError("unzip failed: " + djangoId);
                return;
            }
            folder = DownloadFileUtils.getLottieFolder(djangoId);
        }
        File json = findJson(folder);
        if (json == null) {
            listener.setErrorCode(DownloadFileUtils.WrapResponseListener.LOTTIE_FILE_IS_EMPTY);
            listener.onError("no animation json in " + djangoId);
            return;
        }
        readFile(json, listener);
    }

    /**
     * The animation JSON file in an unpacked folder, or null.
     */
    public static File findJson(File folder) {
        // Only the top level is searched, and the first .json name in listing order wins; a null
        // folder or a failed listing gives null.
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".json")) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * file: URLs are read from the device, others are downloaded (and kept) first.
     */
    public static void getResourceWithUrl(String url, DownloadFileUtils.WrapResponseListener listener) {
        if (url.startsWith("file:")) {
            // Strips the five-character scheme: file:/sdcard/a.json reads /sdcard/a.json.
            readFile(new File(url.substring(5)), listener);
        } else {
            DownloadFileUtils.getFileFromUrl(url, listener);
        }
    }

    private static void readFile(File file, DownloadFileUtils.WrapResponseListener listener) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The listener must consume the stream inside onSuccess, because the finally block
            // closes it as soon as that call returns; a file that cannot be opened reports
            // READ_LOTTIE_FAILED.
            listener.onSuccess(in);
        } catch (IOException e) {
            listener.setErrorCode(DownloadFileUtils.WrapResponseListener.READ_LOTTIE_FAILED);
            listener.onError(e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Puts each value in place of its ${name}; names without a value stay.
     */
    public static String replaceLottieStringWithParams(String origin, Map<String, String> params) {
        if (origin == null || params == null) {
            return origin;
        }
        String result = origin;
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Each entry replaces every occurrence of its marker, in map iteration order, and a
            // null value deletes the marker. Example: Hi ${name} with {name=Ann} gives Hi Ann,
            // while ${age} with no entry stays as written.
            result = result.replace("${" + e.getKey() + "}", e.getValue() == null ? "" : e.getValue());
        }
        return result;
    }

    /**
     * Image assets by id: a data URL, or the image's path (u) joined with its file name (p).
     */
    public static HashMap<String, String> getAssetsFromJson(JSONObject lottieJson) {
        HashMap<String, String> map = new HashMap<String, String>();
        JSONArray assets = lottieJson.optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.optJSONObject(i);
            if (asset != null && asset.has("p")) {
                // optString answers an empty string for a missing field, so a missing u gives the
                // file name alone and a missing id files the asset under the empty key; assets
                // without p are left out.
                map.put(asset.optString("id"), asset.optString("u") + asset.optString("p"));
            }
        }
        return map;
    }

    /**
     * The same as getAssetsFromJson, read from the "assets" value of a streaming reader.
     */
    public static HashMap<String, String> prepareAssets(JsonReader reader) throws IOException {
        HashMap<String, String> map = new HashMap<String, String>();
        reader.beginArray();
        while (reader.hasNext()) {
            String id = null;
            String u = "";
            String p = null;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Only string values of id, u and p are read; every other value, nested ones
                // included, is consumed by skipValue, so an asset whose id is not a string is
                // dropped.
                if (reader.peek() == JsonToken.STRING && ("id".equals(name) || "u".equals(name) || "p".equals(name))) {
                    String value = reader.nextString();
                    if ("id".equals(name)) {
                        id = value;
                    } else if ("u".equals(name)) {
                        u = value;
                    } else {
                        p = value;
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            // u starts as empty text, so a missing u yields p alone, as in getAssetsFromJson.
            if (id != null && p != null) {
                map.put(id, u + p);
            }
        }
        // Closing the array leaves the reader at the next name of the enclosing object, where the
        // caller continues.
        reader.endArray();
        return map;
    }
}
