package com.talberel.playerlib;

/**
 * The events of the user-note listener, sent to JS through "onUserNoteListener".
 */
public class UserNoteEventConstants {

  public enum EnumUserNoteEvent {
    /** 录像停止 */
    EVENT_RECORD_STOP("onRecordStop");

    private String name;

    EnumUserNoteEvent(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      // Returns the JS event name, e.g. "onRecordStop", not the constant's name.
      return name;
    }
  }
}
