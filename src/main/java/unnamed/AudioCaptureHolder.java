/*
 * Holds the single AudioCapture, which JVM class initialization creates the first time getInstance
 * reads this field.
 */
package unnamed;

class AudioCaptureHolder
{
  static final AudioCapture instance = new AudioCapture();
}
