/*
 * Wire protocol enum of ad behaviours. getValue gives the serialized number, 0 to 9, the same as
 * CdpBehaviorEum values.
 */
package com.mpaas.cdp.proto;

import com.squareup.wire.ProtoEnum;

public enum Behavior implements ProtoEnum {
  ALWAYS(0),
  CLOSE_AFTER_SHUT(1),
  CLOSE_AFTER_MOMENT(2),
  CLOSE_EVERYDAY_TIMES(3),
  CLOSE_AFTER_TIMES(4),
  CLOSE_EVERYDAY_CLICK(5),
  CLOSE_AFTER_CLICK(6),
  CLOSE_AFTER_CLOSE(7),
  CLOSE_EVERYDAY_CLOSE(8),
  DELIVERY_PER_DAYS(9);

  private final int value;

  private Behavior(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
