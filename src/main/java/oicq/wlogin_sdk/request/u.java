package oicq.wlogin_sdk.request;

public class u {
    // Value of request option 24; empty until a caller sets it, and an empty option is skipped.
    public static byte[] J = new byte[0];
}
