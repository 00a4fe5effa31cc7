package com.galmezo.frameset.ssi.naming;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import net.jradius.client.RadiusClient;
import net.jradius.client.auth.RadiusAuthenticator;
import net.jradius.dictionary.Attr_UserName;
import net.jradius.dictionary.Attr_UserPassword;
import net.jradius.exception.RadiusException;
import net.jradius.exception.TimeoutException;
import net.jradius.exception.UnknownAttributeException;
import net.jradius.packet.AccessRequest;
import net.jradius.packet.RadiusResponse;
import net.jradius.packet.attribute.AttributeFactory;
import net.jradius.packet.attribute.AttributeList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Radius认证
 */
public class SimpleRadiusAuthenticationHandler {

	private static final Log log = LogFactory.getLog(SimpleRadiusAuthenticationHandler.class);

	/** 默认认证端口 */
	public static final int DEFAULT_AUTH_PORT = 1812;

	/** 默认计费端口 */
	public static final int DEFAULT_ACCT_PORT = 1813;

	/** 早期版本默认认证端口 */
	public static final int DEFAULT_AUTH_PORT_OLD = 1645;

	/** 早期版本默认计费端口 */
	public static final int DEFAULT_ACCT_PORT_OLD = 1646;

	/** 套接字超时(seconds). 默认值是20秒 */
	public static final int DEFAULT_SOCKET_TIME_OUT = 20;

	/** Radius通信重试次数 */
	public static final int DEFAULT_RETRY = 1;

	/** Protocol we support: CHAP */
	public static final String AUTH_PROTOCOL_CHAP = "chap";

	/** Protocol we support: EAP-MD5 */
	public static final String AUTH_PROTOCOL_EAP_MD5 = "eap-md5";

	/** Protocol we support: EAP-MS-CHAP v2 */
	public static final String AUTH_PROTOCOL_EAP_MSCHAPV2 = "eap-mschapv2";

	/** Protocol we support: EAP-TLS */
	public static final String AUTH_PROTOCOL_EAP_TLS = "eap-tls";

	/** Protocol we support: EAP-TTLS */
	public static final String AUTH_PROTOCOL_EAP_TTLS = "eap-ttls";

	/** Protocol we support: MS-CHAP v1 */
	public static final String AUTH_PROTOCOL_MSCHAPV1 = "mschapv1";

	/** Protocol we support: MS-CHAP v2 */
	public static final String AUTH_PROTOCOL_MSCHAPV2 = "mschapv2";

	/** Protocol we support: PAP */
	public static final String AUTH_PROTOCOL_PAP = "pap";

	/** Protocol we support: PEAP */
	public static final String AUTH_PROTOCOL_PEAP = "peap";

	/** Error */
	public static final int CODE_ERROR = -6;

	/** Radius Exception */
	public static final int CODE_RADIUS_EXCEPTION = -5;

	/** Unknown Attribute */
	public static final int CODE_UNKNOWN_ATTRIBUTE = -4;

	/** I/O Error */
	public static final int CODE_IO_EXCEPTION = -3;

	/** Request Time-Out */
	public static final int CODE_REQUEST_TIME_OUT = -2;

	/** Unknown Host */
	public static final int CODE_UNKNOWN_HOST = -1;

	/** 访问请求 */
	public static final int CODE_ACCESS_REQUEST = 1;

	/** 认证成功 */
	public static final int CODE_ACCESS_ACCEPT = 2;

	/** 认证失败 */
	public static final int CODE_ACCESS_REJECT = 3;

	/** 认证质询 */
	public static final int CODE_ACCESS_CHALLENGE = 11;

	/**
	 * 认证
	 * 
	 * @param radiusHost
	 *            Radius服务IP（或域名）
	 * @param sharedSecret
	 *            共享密钥
	 * @param authProtocol
	 *            认证协议，如 pap、chap
	 * @param userName
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param authPort
	 *            认证端口
	 * @param socketTimeout
	 *            套接字超时(seconds)
	 * @param retry
	 *            连接重试次数
	 * @return 认证结果代码
	 */
	public static int authenticate(String radiusHost, String sharedSecret, String authProtocol, String userName,
			String pwd, int authPort, int socketTimeout, int retry) {

		// This is declared outside the try so the finally block can close it. It stays null if the
		// host lookup fails.
		RadiusClient radiusClient = null;
		// Negative results are local failures (-1 to -6). Positive ones are the RADIUS packet code
		// from the reply, e.g. 2 accept, 3 reject, 11 challenge.
		int intCode = 0;
		try {
			InetAddress addr = InetAddress.getByName(radiusHost);

			// Load the attribute dictionary
			AttributeFactory.loadAttributeDictionary("net.jradius.dictionary.AttributeDictionaryImpl");

			// Create a new RadiusClient
			radiusClient = new RadiusClient(addr, sharedSecret);
			radiusClient.setAuthPort(authPort);
			// The value is passed through unchanged, and callers give it in seconds
			// (DEFAULT_SOCKET_TIME_OUT is 20).
			radiusClient.setSocketTimeout(socketTimeout);

			// Create the Attribute list to hold the user's credentials.
			AttributeList attributeList = new AttributeList();
			// Add the User Name
			attributeList.add(new Attr_UserName(userName));

			AccessRequest accessRequest = new AccessRequest(radiusClient, attributeList);

			// Logged before the password is added so it never reaches the log
			log.info("Sending:\n" + accessRequest.toString());

			// Add the User Password
			accessRequest.addAttribute(new Attr_UserPassword(pwd));

			// Use the requested authentication protocol
			RadiusAuthenticator authType = RadiusClient.getAuthProtocol(authProtocol);

			// Send the access request; a null reply means the request timed out
			RadiusResponse reply = radiusClient.authenticate(accessRequest, authType, retry);
			// A null reply and a TimeoutException both end as CODE_REQUEST_TIME_OUT.
			if (reply == null) {
				log.info("Request Timed-out");
				intCode = CODE_REQUEST_TIME_OUT;
			} else {
				log.info("Received:\n" + reply.toString());
				// The server's packet code is returned unchanged, not mapped to the constants
				// above.
				intCode = reply.getCode();
			}
		} catch (UnknownHostException e) {
			// UnknownHostException is a subclass of IOException, so this catch must stay ahead of
			// the IOException one.
			intCode = CODE_UNKNOWN_HOST;
			log.error(e.getMessage(), e);
		} catch (TimeoutException e) {
			// This is listed before the IOException and RadiusException handlers so that a timeout
			// keeps its own code.
			intCode = CODE_REQUEST_TIME_OUT;
			log.error(e.getMessage(), e);
		} catch (IOException e) {
			intCode = CODE_IO_EXCEPTION;
			log.error(e.getMessage(), e);
		} catch (UnknownAttributeException e) {
			intCode = CODE_UNKNOWN_ATTRIBUTE;
			log.error(e.getMessage(), e);
		} catch (RadiusException e) {
			intCode = CODE_RADIUS_EXCEPTION;
			log.error(e.getMessage(), e);
		} catch (Exception e) {
			// Any other failure, including runtime exceptions, maps to CODE_ERROR. This method
			// never throws to the caller.
			intCode = CODE_ERROR;
			log.error(e.getMessage(), e);
		} finally {
			// This runs on every path. The null check covers failures that happen before the
			// client was built.
			if (radiusClient != null) {
				radiusClient.close();
				radiusClient = null;
			}
		}
		return intCode;
	}

}
