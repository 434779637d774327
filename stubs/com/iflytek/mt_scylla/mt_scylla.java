package com.iflytek.mt_scylla;

import com.iflytek.aiui.Semantics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the speech SDK's engine (recognition, synthesis, semantics, translation, personal
 * data). There is no microphone and no voice here: the text a recognition session "hears" is the
 * setting speech.input (system property); synthesis yields silent 16 kHz PCM, 100 ms per character;
 * semantics come from the small matcher in com.iflytek.aiui.Semantics; translation has no
 * language model and gives the text back; personal data is kept in memory.
 */
public class mt_scylla {
    private static final Map<String, byte[]> personal = new HashMap<>();
    private static final Map<String, Integer> audioLeft = new HashMap<>();
    private static int counter;

    private static synchronized String newId(String kind) {
        return kind + (++counter);
    }

    public String SCYMTSessionBeginEx(String params, int[] err, Object reserved) {
        err[0] = 0;
        return newId("sid");
    }

    public String SCYMTSessionBegin(String params, int[] err) {
        return SCYMTSessionBeginEx(params, err, null);
    }

    public int SCYMTSessionEndEx(String sid) {
        synchronized (audioLeft) {
            audioLeft.remove(sid);
        }
        return 0;
    }

    /** Recognition: audio is taken in; the last write (flag 4) gives the heard text, status 5. */
    public String SCYMTAudioWriteEx(String sid, byte[] data, int len, int audioFlag, int[] errorCode, int[] isLast, int[] err, Object reserved) {
        errorCode[0] = 0;
        err[0] = sid == null || sid.isEmpty() ? 10108 : 0;
        if (audioFlag == 4 && err[0] == 0) {
            isLast[0] = 5;
            return System.getProperty("speech.input", "");
        }
        isLast[0] = 0;
        return "";
    }

    public int SCYMTAudioWrite(String sid, byte[] data, int len, int audioFlag, int[] errorCode, int[] isLast, int[] emotion, byte[] retData, int[] dataSize) {
        int[] err = new int[1];
        String text = SCYMTAudioWriteEx(sid, data, len, audioFlag, errorCode, isLast, err, null);
        byte[] b = text.getBytes();
        dataSize[0] = Math.min(b.length, retData.length);
        System.arraycopy(b, 0, retData, 0, dataSize[0]);
        return err[0];
    }

    public String SCYMTGetResultEx(String sid, int[] isLast, int timeOut, int[] err, Object reserved) {
        err[0] = 0;
        isLast[0] = 5;
        return "";
    }

    public String SCYMTGetResult(String sid, int[] isLast, int[] err) {
        return SCYMTGetResultEx(sid, isLast, 0, err, null);
    }

    /** Voice-activity detection: every buffer is taken as speech still going on (status 0). */
    public String SCYMTAudioCreate(String param, int[] ret, Object reserved) {
        ret[0] = 0;
        return newId("audio");
    }

    public int SCYMTAudioDestory(String handle) {
        return 0;
    }

    public byte[] SCYMTAudioHandel(String handle, byte[] buf, int len, int[] isLast, int[] err, int[] size) {
        isLast[0] = 0;
        err[0] = 0;
        size[0] = 0;
        return buf;
    }

    public int SCYTTSSetParams(String sid, String param, int[] err, byte[] buffer) {
        err[0] = 0;
        return 0;
    }

    public int SCYMTTextPutEx(String sid, String text, int size, Object reserved) {
        if (text == null || text.isEmpty()) {
            return 10109;
        }
        synchronized (audioLeft) {
            audioLeft.put(sid, text.codePointCount(0, text.length()));
        }
        return 0;
    }

    /** One 100 ms block of silence per call while characters are left; status 0 when done. */
    public int SCYMTAudioGetEx(String sid, byte[] buffer, int[] audioLen, int[] status, int[] err, Object reserved) {
        err[0] = 0;
        synchronized (audioLeft) {
            Integer left = audioLeft.get(sid);
            if (left == null || left == 0) {
                audioLen[0] = 0;
                status[0] = 0;
                return 0;
            }
            audioLen[0] = Math.min(3200, buffer.length);
            java.util.Arrays.fill(buffer, 0, audioLen[0], (byte) 0);
            audioLeft.put(sid, left - 1);
            status[0] = left - 1 > 0 ? 1 : 0;
        }
        return 0;
    }

    public String SCYMTNLPEx(String params, String text, int len, int[] err, Object reserved) {
        err[0] = 0;
        return Semantics.nlpAnswer(text);
    }

    public String SCYMTTranslateEx(String params, String text, int len, int[] err, Object reserved) {
        err[0] = 0;
        return text;
    }

    public int SCYMTPersLogin(String param, byte[] data) {
        return param == null ? 10106 : 0;
    }

    public int SCYMTUploadData(String param, byte[] data, int len, byte[] extra) {
        synchronized (personal) {
            personal.put(String.valueOf(param), java.util.Arrays.copyOf(data, len));
        }
        return 0;
    }

    public byte[] SCYMTDownloadData(String param, int[] state, int[] err, byte[] data) {
        synchronized (personal) {
            byte[] b = personal.get(String.valueOf(param));
            state[0] = b == null ? 404 : 200;
            err[0] = b == null ? 10114 : 0;
            return b;
        }
    }
}
