// Stand-in for the channel SDK (outside code): a receiver of the SDK's events, see UCGameSdk.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
