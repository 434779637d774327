/*
 * Consumes audio buffers from the owner's queue on a worker thread, passes each one to the owner's
 * engine, and posts messages back through the owner according to the status the engine reports.
 */
package unnamed;

class AudioQueueWorker implements Runnable {
	final MscRecognizer owner;

	AudioQueueWorker(MscRecognizer recognizer) {
		this.owner = recognizer;
	}

	@Override
	public void run() {
		int[] bIsLast = new int[1];
		int[] error = new int[1];
		int[] nResultSize = new int[1];

		// Stops only when the queue is empty and errorFlag is set, so buffers queued before the
		// flag is raised still get processed.
		while (!owner.audioQueue.isEmpty() || !owner.errorFlag) {
			if (owner.audioQueue.isEmpty() && !owner.errorFlag) {
				try {
					Thread.sleep(0L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				while (!owner.audioQueue.isEmpty()) {
					byte[] bFeatBuf = owner.audioQueue.poll();
					byte[] buf = owner.engine.SCYMTAudioHandel(owner.audioHandle, bFeatBuf, bFeatBuf.length, bIsLast, error, nResultSize);
					// The engine reports through one-element arrays, and nothing is sent unless
					// error is 0 and the result size is positive.
					if (error[0] == 0 && nResultSize[0] > 0) {
						if (bIsLast[0] == 2) {
							owner.sendEmptyMsg(1, MessagePriority.normal, false, 0);
							owner.sendResultMsg(owner.obtainMessage(24, 1, 0, buf));
						} else if (bIsLast[0] == 1) {
							owner.sendResultMsg(owner.obtainMessage(24, 2, 0, buf));
						} else if (bIsLast[0] == 3) {
							owner.sendResultMsg(owner.obtainMessage(23, 4, 0, buf));
						} else if (bIsLast[0] == 4) {
							owner.sendMsg(owner.obtainMessage(9), MessagePriority.normal, false, 0);
						} else if (bIsLast[0] == 0) {
							;
						}
					}
				}
			}
		}
	}
}
