package com.iflytek.local_ivw;

/**
 * Called by the wake-word engine when a keyword is heard.
 */
public interface ivwListener {
	void onMVWWakeup(String keyword, int num);
}
