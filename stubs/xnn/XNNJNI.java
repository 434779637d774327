package xnn;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the xNN neural-network engine. init opens the model file and returns a handle
 * (0 when the file is missing); classifyImage answers plainly that no label is recognised.
 */
public class XNNJNI {
    private static final Map<Long, String> engines = new HashMap<>();
    private static long next = 1;

    public static synchronized long init(byte[] modelPath) {
        if (modelPath == null || !new File(new String(modelPath)).isFile()) {
            return 0;
        }
        long handle = next++;
        engines.put(handle, new String(modelPath));
        return handle;
    }

    public static synchronized XNNResult classifyImage(long engine, int[] image, int width, int height, Object options) {
        XNNResult res = new XNNResult();
        if (!engines.containsKey(engine) || image == null || image.length < width * height) {
            res.retCode = -1;
        }
        return res;
    }

    public static synchronized void release(long engine) {
        engines.remove(engine);
    }
}
