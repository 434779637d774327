package unnamed;

/**
 * Which engine calls the sessions use: 1 is the extended interface (results returned with each
 * write), the one this engine offers.
 */
public class EngineMode {
    public static int getMode() {
        return 1;
    }
}
