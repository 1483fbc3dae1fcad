// Stand-in for the channel SDK (outside code).
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
