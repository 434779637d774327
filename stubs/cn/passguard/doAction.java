/* Stand-in for the PassGuard SDK (cn.passguard): an action run when the keypad shows or hides. */
package cn.passguard;

public interface doAction {
    void doActionFunction();
}
