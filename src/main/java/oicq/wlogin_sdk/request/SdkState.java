/*
 * Holds one process-wide flag, off until some caller sets it.
 */
package oicq.wlogin_sdk.request;

public class SdkState {
    public static boolean featureEnabled = false;
}
