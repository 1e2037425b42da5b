package oicq.wlogin_sdk.packet;

public class LoginConstants {
    // Key used when no key seed is given; 16 characters for the 16-byte cipher key.
    public static final String defaultKey = "LanvaNixDefault!";
}
