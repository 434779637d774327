/* Stand-in for the PassGuard SDK (cn.passguard): the callback for each key of the PassGuard keypad. */
package cn.passguard;

public interface SynKeyboardInput {
    /** @param key "backspace" for the delete key, otherwise the key pressed */
    void synKeyboardInput(String key);
}
