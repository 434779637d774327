/*
 * Splits the answer into nested Header and Body objects, reached through getters and setters.
 * Either part stays null until set, so a caller must check getHeader() or getBody() before reading
 * from it.
 */
package com.mobile.mbank.launcher.rpc.model;

/** MP5520 answer: the header's error code and the body's head picture (Base64). */
public class Mp5520ResultBean {
    private Header header;
    private Body body;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Header {
        private String errorCode;

        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
    }

    /**
     * Being static nested, it can be built without an outer result instance.
     */
    public static class Body {
        private String headPic;

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }
}
