/*
 * Wire protocol enum of template styles. getValue returns the serialized number, 0 to 13 in
 * declaration order with no gaps.
 */
package com.mpaas.cdp.proto;

import com.squareup.wire.ProtoEnum;

public enum MultiStyle implements ProtoEnum {
  ROTATION(0),
  LIST(1),
  BANNER(2),
  ANNOUNCEMENT(3),
  MESSAGE(4),
  LAUNCHER(5),
  SUBSCRIPT(6),
  NOTIFY(7),
  SDKCONFIG(8),
  TAB(9),
  SERCHKEY(10),
  IMMERSION(11),
  BUOY(12),
  WORDS(13);

  private final int value;

  private MultiStyle(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
