package xnn;

/**
 * Stand-in for the xNN classifier's result: labels as "#label1#label2", one confidence each.
 */
public class XNNResult {
    public int retCode;
    public int labelNums;
    public String objectName;
    public float[] confArray;
}
