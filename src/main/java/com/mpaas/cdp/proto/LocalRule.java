/*
 * Wire protocol enum of local flow-control rules. getValue returns the serialized number, 0 to 6,
 * matching CdpLocalRule.
 */
package com.mpaas.cdp.proto;

import com.squareup.wire.ProtoEnum;

public enum LocalRule implements ProtoEnum {
  LBS(0),
  FEEDBACK_CLICKREALTIMEREPORT(1),
  FEEDBACK_SHOWREALTIMEREPORT(2),
  FEEDBACK_CLOSEREALTIMEREPORT(3),
  RPC_WITHOUT_CACHE(4),
  PRELOAD(5),
  CHECK_INCREMENT_AD(6);

  private final int value;

  private LocalRule(int value) {
    this.value = value;
  }

  @Override
  public final int getValue() {
    return value;
  }
}
