package com.alipay.pushsdk.data;

/** Stand-in for the push channel types (the vendor channels a token comes from). */
public enum PushOsType {
    DEFAULT(0), XIAOMI(1), HUAWEI(2), OPPO(3), VIVO(4);

    private final int value;

    PushOsType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
