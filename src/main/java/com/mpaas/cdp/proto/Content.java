/*
 * Wire protocol enum of ad content types. Its getValue numbers match CdpContentEum, with 6 and 8
 * unused.
 */
package com.mpaas.cdp.proto;

import com.squareup.wire.ProtoEnum;

public enum Content implements ProtoEnum {
  ALL(0),
  TEXT(1),
  PIC(2),
  HTML(3),
  URL(4),
  TEMPLATE(5),
  PIC_TEXT(7),
  LOTTIE(9),
  DIALOG(10),
  VIDEO(11),
  BADGE(12);

  private final int value;

  private Content(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
