/*
 * Holds shared string constants for request route names and for pushed message type names, so
 * callers spell each one the same way.
 */
package protocol;

public class Routes {

	/**
	 * Each route has three dotted parts: conn or user, then handler, then the action name.
	 */
	public static final String connTestRoute             = "conn.handler.test";
	public static final String loginRoute                = "conn.handler.login";
	public static final String goodsListRoute            = "user.handler.goodsList";
	public static final String exchangeOrderRoute        = "user.handler.exchangeOrder";
	public static final String exchangeListRoute         = "user.handler.exchangeList";
	public static final String iapOrderRoute             = "user.handler.iapOrder";
	public static final String iapCallbackRoute          = "user.handler.iapCallback";
	public static final String iapNotifyAckRoute         = "user.handler.iapNotifyAck";
	public static final String subscribeOrderRoute       = "user.handler.subscribeOrder";
	public static final String subscribeCallbackRoute    = "user.handler.subscribeCallback";
	/**
	 * The four NOTIFY_UPDATE_USER constants below each begin with this prefix's exact text, so a
	 * startsWith test against it matches all of them.
	 */
	public static final String notifyPrefix              = "NOTIFY_";
	public static final String responsePrefix            = "RESPONSE_";
	public static final String notifyUpdateUserInfo      = "NOTIFY_UPDATE_USER_INFO";
	public static final String notifyUpdateUserExchange  = "NOTIFY_UPDATE_USER_EXCHANGE";
	public static final String notifyUpdateUserIap       = "NOTIFY_UPDATE_USER_IAP";
	public static final String notifyUpdateUserSubscribe = "NOTIFY_UPDATE_USER_SUBSCRIBE";
}
