package com.dorvorio.onphone.data.managers.call;

/**
 * Contract for a call controller: register a callback and a listener, attach audio, pass DTMF
 * digits and pause changes, validate a phone number, and release it.
 */
public interface CallControl {

  void setCallback(CallRequest callback);

  void setListener(CallParams listener);

  void release();

  void attachAudio(AudioCallManager audioCallManager);

  void onDtmf(char digit);

  Boolean validatePhone(String phone);

  void onStateChanged(boolean pause);

  final class Defaults {

    // Calls validatePhone with an empty phone number.
    public static Boolean validatePhoneDefault(CallControl callControl) {
      return callControl.validatePhone("");
    }
  }
}
