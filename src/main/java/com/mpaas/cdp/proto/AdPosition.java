/*
 * Wire protocol enum of ad positions. getValue supplies the number written on the wire, and values
 * 0 to 13 match CdpAdPosition codes.
 */
package com.mpaas.cdp.proto;

import com.squareup.wire.ProtoEnum;

public enum AdPosition implements ProtoEnum {
  TOP(0),
  BOTTOM(1),
  HEADER(2),
  FOOTER(3),
  FULL(4),
  FLOATTOP(5),
  NULL(6),
  FLOATBOTTOM(7),
  FIRSTSCREENTOPLEFT(8),
  FIRSTSCREENTOPRIGHT(9),
  FIRSTSCREENBOTTOMLEFT(10),
  FIRSTSCREENBOTTOMRIGHT(11),
  FIRSTSCREENMIDDLELEFT(12),
  FIRSTSCREENMIDDLERIGHT(13);

  private final int value;

  private AdPosition(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
