/*
 * Describes one key: its text, type, target strings and the [x, y, width, height] frame it
 * occupies, plus alignment, image position and group index. The position getters read through
 * getCalcFrame. getCalcFrame substitutes frameRandom for frame when the key is type 2 inside a
 * GroupKeysConfig whose isRandom is 1. swapLocationConfig fills frameRandom on two keys to
 * exchange their places, so shuffling leaves the original frames untouched. getkeyContent and
 * getUniKey derive the content to emit and an identifying string from text and target0.
 */
package com.ixdato.safekeyboard.jsonparse.keymodel;

import android.text.TextUtils;

import com.ixdato.safekeyboard.jsonparse.interfaces.INode;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.GroupKeysConfig;
import com.ixdato.safekeyboard.kit.KeyTypeUtil;

import java.util.Arrays;

/**
 * KeyModel
 * frame:[x,y,width,height]
 */

public class KeyConfig extends BaseKeyConfig implements INode {

    public String text;             // key text
    public int type;               // key type
    /**
     * Frame used when none is set; getX, getY, getWidth and getHeight read indices 0 to 3 of
     * whichever array getCalcFrame picks.
     */
    public double[] frame = {5, 5, 32, 47.115d};
    /**
     * Second parent link; getCalcFrame checks this field, not parent, for a GroupKeysConfig.
     */
    public INode parentSecond;     // parent second
    public String target0;
    public String target1;
    private int groupIndex;

    /**
     * Null until setFrameRandom or swapLocationConfig assigns it; while it is null, getCalcFrame
     * falls back to frame even in a random group.
     */
    public double[] frameRandom = null;

    public void setFrameRandom(double[] frame) {
        this.frameRandom = frame;
    }

    public double[] getFrameRandom() {
        return frameRandom;
    }

    public String getText() {
        return TextUtils.isEmpty(text) ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getX() {
        double[] f = getCalcFrame();
        return f == null ? 0 : f[0];
    }

    public double getY() {
        double[] f = getCalcFrame();
        return f == null ? 0 : f[1];
    }

    public double[] getFrame() {
        return frame;
    }

    public void setFrame(double[] f) {
        frame = f;
    }

    public double getWidth() {
        double[] f = getCalcFrame();
        return f == null ? 0 : f[2];
    }

    public double getHeight() {
        double[] f = getCalcFrame();
        return f == null ? 0 : f[3];
    }

    /**
     * Returns frameRandom only if all of these hold: type is 2, parentSecond is a GroupKeysConfig
     * with isRandom 1, and frameRandom is set. In every other case it returns frame, which is null
     * if setFrame(null) was called; the position getters then return 0.
     */
    public double[] getCalcFrame() {
        // 支持随机乱序
        if (this.type == 2 && this.parentSecond != null &&
                (this.parentSecond instanceof GroupKeysConfig)) {
            if (((GroupKeysConfig) this.parentSecond).isRandom == 1 &&
                    frameRandom != null) {
                return frameRandom;
            }
        }
        return frame;
    }

    public String getTarget0() {
        // An empty target0 reads as a single space, not "".
        return TextUtils.isEmpty(target0) ? " " : target0;
    }

    public void setTarget0(String target0) {
        this.target0 = target0;
    }

    public String getTarget1() {
        return target1;
    }

    public void setTarget1(String target1) {
        this.target1 = target1;
    }

    /**
     * Special key types, as judged by KeyTypeUtil, emit target0, so an unset target gives " ". All
     * other keys emit text, or "" when it is null.
     */
    public String getkeyContent() {
        String content;
        if (KeyTypeUtil.isSpecialKeyType(getType())) {   // 特殊键
            content = getTarget0();
        } else {
            content = text == null ? "" : text;
        }
        return content;
    }


    @Override
    public String toString() {

        return super.toString() + "-{" +
                "text='" + text + '\'' +
                ", type=" + type +
                ", frame=" + Arrays.toString(frame) +
                ", parent=" + parent +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    /**
     * @param keyConfig key
     */
    public void swapLocationConfig(KeyConfig keyConfig) {
        // The other key's effective frame is read before anything is written, since a later read
        // could return the value just stored. Arrays are stored by reference, not copied. Example:
        // with A at [0,0,32,47] and B at [40,0,32,47], A.swapLocationConfig(B) leaves
        // A.frameRandom holding B's array [40,0,32,47] and B.frameRandom holding A's [0,0,32,47].
        double[] newFrame = keyConfig.getCalcFrame();
        keyConfig.setFrameRandom(getCalcFrame());
        this.setFrameRandom(newFrame);
    }


    /**
     * @return key Unique identification
     */
    public String getUniKey() {
        // Keys with empty text are identified by toString, which includes the frame contents and
        // the parent's toString. Two text-less keys with identical style, frame and parent
        // therefore get the same key.
        if (TextUtils.isEmpty(getText())) {
            return this.toString();
        } else {
            return getText();
        }
    }
    public String textAlign = null;
    /**
     * Defaults to "left"; textAlign has no default and stays null until set.
     */
    public String imgPosition = "left"; // default is left.

    public String getTextAlign() {
        return textAlign;
    }
    public void setTextAlign(String align) {
        textAlign = align;
    }

    public String getImgPosition() {
        return imgPosition;
    }
    public void setImgPosition(String imgPosition) {
        this.imgPosition = imgPosition;
    }

    public int getGroupIndex() {
        return groupIndex;
    }
    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }
}
